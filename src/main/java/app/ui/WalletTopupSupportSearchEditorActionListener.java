package app.ui;

import android.view.View;

/** The search key of the complaint list's search field, as {@link SearchEditorActionListener}. */
public class WalletTopupSupportSearchEditorActionListener extends SearchEditorActionListener {

    public WalletTopupSupportSearchEditorActionListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
