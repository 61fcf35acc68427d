package app.ui;

import android.view.View;

/** The search key of the micro-ATM transactions' search field, as {@link SearchEditorActionListener}. */
public class MicroAtmSearchEditorActionListener extends SearchEditorActionListener {

    public MicroAtmSearchEditorActionListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
