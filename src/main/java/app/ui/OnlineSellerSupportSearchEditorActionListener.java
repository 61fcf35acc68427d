package app.ui;

import android.view.View;

/** The search key of the online-seller complaints' search field, as {@link SearchEditorActionListener}. */
public class OnlineSellerSupportSearchEditorActionListener extends SearchEditorActionListener {
    public OnlineSellerSupportSearchEditorActionListener(OnlineSellerSupportFragment owner, View root) {
        super(owner, root);
    }
}
