package app.ui;

import in.lorvitor.app.ui.PinView;

/** Resets the PinView after a wrong entry, as {@link PinErrorResetRunnable}. */
public class OtpClearRunnable extends PinErrorResetRunnable {

    public OtpClearRunnable(PinView.Holder owner) {
        super(owner);
    }
}
