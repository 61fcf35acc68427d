package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class OtpErrorResetRunnable extends PinErrorResetRunnable {

    public OtpErrorResetRunnable(PinView.Holder owner) {
        super(owner);
    }
}
