package app.ui;

import android.os.Handler;
import android.view.View;

/** The clear icon of the transfer history's search field, as {@link SearchTouchListener}. */
public class WalletSearchTouchListener extends SearchTouchListener3 {

    public WalletSearchTouchListener(ScreenHost owner, Handler handler, View root) {
        super(owner, handler, root);
    }
}
