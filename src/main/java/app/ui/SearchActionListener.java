package app.ui;

import android.view.View;

/** The search key of the OTT complaints' search field, as {@link SearchEditorActionListener}. */
public class SearchActionListener extends SearchEditorActionListener {
    public SearchActionListener(SupportReportsFragment owner, View root) {
        super(owner, root);
    }
}
