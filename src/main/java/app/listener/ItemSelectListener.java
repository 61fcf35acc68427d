package app.listener;

import app.data.ListItem2;

/** Told which row of a single-choice list (SingleChoiceAdapter) was chosen. */
public interface ItemSelectListener {
    void onItemSelected(ListItem2 item);
}
