package app.ui;

import android.view.View;

/** The search key of the withdrawal transactions' search field, as {@link SearchEditorActionListener}. */
public class MPosWithdrawSearchEditorActionListener extends SearchEditorActionListener {

    public MPosWithdrawSearchEditorActionListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
