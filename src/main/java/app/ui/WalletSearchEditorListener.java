package app.ui;

import android.os.Handler;
import android.view.View;

/** The search key of the transfer history's search field, as {@link SearchEditorActionListener}. */
public class WalletSearchEditorListener extends SearchEditorActionListener3 {

    public WalletSearchEditorListener(ScreenHost owner, Handler handler, View root) {
        super(owner, handler, root);
    }
}
