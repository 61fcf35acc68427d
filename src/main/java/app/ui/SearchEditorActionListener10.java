package app.ui;

import android.view.View;

/** The search key of the online-seller complaints' search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener10 extends SearchEditorActionListener {
    public SearchEditorActionListener10(OnlineSellerSupportFragment owner, View root) {
        super(owner, root);
    }
}
