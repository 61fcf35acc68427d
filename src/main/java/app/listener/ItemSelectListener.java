package app.listener;

import app.data.SingleChoiceItem;

/** Told which row of a single-choice list (SingleChoiceAdapter) was chosen. */
public interface ItemSelectListener {
    void onItemSelected(SingleChoiceItem item);
}
