package app.ui.complaint;

import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;

/** The complaint form's Raise button takes taps again. */
public class SubmitButtonReset implements Runnable {
    public final RaiseComplaintScreen screen;

    public SubmitButtonReset(RaiseComplaintScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.raiseButton.setEnabled(true);
    }
}
