package app.ui;

import android.view.View;

/** The search key of the linked-wallet transactions' search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener8 extends SearchEditorActionListener {

    public SearchEditorActionListener8(ScreenHost owner, View root) {
        super(owner, root);
    }
}
