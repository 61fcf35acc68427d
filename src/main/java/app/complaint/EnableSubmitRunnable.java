package app.complaint;

import in.lorvitor.app.dmt.activity.RaiseComplaintScreen;

/** Enables the complaint form's submit button again shortly after a tap. */
public class EnableSubmitRunnable implements Runnable {
    public final RaiseComplaintScreen screen;

    public EnableSubmitRunnable(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.raiseButton.setEnabled(true);
    }
}
