package app.ui;

import android.view.View;

/** The clear icon of the complaint list's search field, as {@link SearchTouchListener}. */
public class WalletTopupSupportSearchTouchListener extends SearchTouchListener {

    public WalletTopupSupportSearchTouchListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
