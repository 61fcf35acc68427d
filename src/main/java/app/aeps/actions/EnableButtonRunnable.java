package app.aeps.actions;

import in.lorvitor.app.aeps.activity.RaiseComplaintActivity;

/** Enables the complaint form's submit button again after a tap. */
public final class EnableButtonRunnable implements Runnable {
    final RaiseComplaintActivity activity;

    public EnableButtonRunnable(RaiseComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.raiseButton.setEnabled(true);
    }
}
