package app.landelix.complaint;

import in.lorvitor.app.landelix.activity.RaiseComplaintActivity;

/** Enables the complaint form's Raise button again after a tap. */
public final class ComplaintPostRunnable implements Runnable {
    public final RaiseComplaintActivity activity;

    public ComplaintPostRunnable(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.raiseButton.setEnabled(true);
    }
}
