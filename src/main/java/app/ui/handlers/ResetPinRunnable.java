package app.ui.handlers;

import app.ui.PinErrorResetRunnable;
import in.lorvitor.app.ui.PinView;

/** Puts the policy OTP's PinView back after a short entry was shaken, as {@link PinErrorResetRunnable}. */
public class ResetPinRunnable extends PinErrorResetRunnable {

    public ResetPinRunnable(PinView view) {
        super(() -> view);
    }
}
