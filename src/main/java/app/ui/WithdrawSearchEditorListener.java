package app.ui;

import android.view.View;

/** The search key of the withdrawal history's search field, as {@link SearchEditorActionListener}. */
public class WithdrawSearchEditorListener extends SearchEditorActionListener {

    public WithdrawSearchEditorListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
