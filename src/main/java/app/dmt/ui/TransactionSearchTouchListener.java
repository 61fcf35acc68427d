package app.dmt.ui;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the history search box makes it take the keyboard; the touch goes on as usual. */
public class TransactionSearchTouchListener implements View.OnTouchListener {
    public final TransactionHistoryFragment fragment;

    public TransactionSearchTouchListener(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        return false;
    }
}
