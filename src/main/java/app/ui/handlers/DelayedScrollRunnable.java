package app.ui.handlers;

import in.lorvitor.app.activity.RaiseComplaintScreen;

/** After a tap on Submit, scrolls the complaint form back to its top, where the fields' errors show. */
public final class DelayedScrollRunnable implements Runnable {
    public final RaiseComplaintScreen activity;

    public DelayedScrollRunnable(RaiseComplaintScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, 0);
    }
}
