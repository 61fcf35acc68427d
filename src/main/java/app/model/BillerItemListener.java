package app.model;

/** What a dropdown sheet (app.ui.BillerDropdownSheet) hands the chosen option to. */
public interface BillerItemListener {
    void onItemSelected(String item);
}
