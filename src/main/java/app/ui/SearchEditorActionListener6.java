package app.ui;

import android.view.View;

/** The search key of the complaint list's search field, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener6 extends SearchEditorActionListener {

    public SearchEditorActionListener6(ScreenHost owner, View root) {
        super(owner, root);
    }
}
