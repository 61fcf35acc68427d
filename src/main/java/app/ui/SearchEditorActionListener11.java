package app.ui;

import android.view.View;

/** The search key of the pending top-ups' search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener11 extends SearchEditorActionListener {

    public SearchEditorActionListener11(ScreenHost owner, View root) {
        super(owner, root);
    }
}
