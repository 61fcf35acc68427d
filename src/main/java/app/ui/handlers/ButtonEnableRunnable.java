package app.ui.handlers;

import in.lorvitor.app.activity.AddComplaintActivity;

/** Enables the complaint form's Raise button again after a tap. */
public final class ButtonEnableRunnable implements Runnable {
    public final AddComplaintActivity activity;

    public ButtonEnableRunnable(AddComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.raiseComplaintButton.setEnabled(true);
    }
}
