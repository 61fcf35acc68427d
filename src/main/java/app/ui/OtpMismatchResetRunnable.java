package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class OtpMismatchResetRunnable extends PinErrorResetRunnable {

    public OtpMismatchResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
