package app.ui;

import android.view.View;

/** The clear icon of the withdrawal history's search field, as {@link SearchTouchListener}. */
public class WithdrawSearchTouchListener extends SearchTouchListener {

    public WithdrawSearchTouchListener(ScreenHost owner, View root) {
        super(owner, root);
    }
}
