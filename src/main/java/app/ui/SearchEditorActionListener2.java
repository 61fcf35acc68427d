package app.ui;

import android.view.View;

/** The search key of a search field's keyboard, as {@link SearchEditorActionListener}. */
public class SearchEditorActionListener2 extends SearchEditorActionListener {

    public SearchEditorActionListener2(ScreenHost owner, View root) {
        super(owner, root);
    }

}
