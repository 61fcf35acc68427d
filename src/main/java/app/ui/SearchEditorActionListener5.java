package app.ui;

import android.view.View;

/** The search key of the withdrawal transactions' search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener5 extends SearchEditorActionListener {

    public SearchEditorActionListener5(ScreenHost owner, View root) {
        super(owner, root);
    }
}
