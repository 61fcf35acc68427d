package app.ekyc.actions;

import in.lorvitor.app.paymentacceptance.activity.RaiseComplaintScreen;

/** Enables the complaint form's raise button again shortly after a tap. */
public final class ComplaintSubmitDelayedTask implements Runnable {
    final RaiseComplaintScreen screen;

    public ComplaintSubmitDelayedTask(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.raiseButton.setEnabled(true);
    }
}
