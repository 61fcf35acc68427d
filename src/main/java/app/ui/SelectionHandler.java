package app.ui;

import app.model.DataItem;
import app.model.SelectionListener;

/** The nominee relationship picked on the sheet: shown in the form, its id kept to be sent as relation_id. */
public class SelectionHandler implements SelectionListener {
    public final AccountFragment fragment;

    public SelectionHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(DataItem item) {
        fragment.relationshipEdit.setText(item.name);
        AccountFragment.cachedLastName = item.id;
    }
}
