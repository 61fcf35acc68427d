package app.dmt.ui;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the complaint search box makes it take the keyboard; the touch goes on as usual. */
public class ComplaintSearchTouchListener implements View.OnTouchListener {
    public final ComplaintReportFragment fragment;
    public final View root;

    public ComplaintSearchTouchListener(ComplaintReportFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusableInTouchMode(true);
        return false;
    }
}
