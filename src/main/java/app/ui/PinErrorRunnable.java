package app.ui;

/** Resets the sign-up e-mail OTP's PinView after a short entry was shaken, as {@link PinErrorResetRunnable}. */
public class PinErrorRunnable extends PinErrorResetRunnable {
    public PinErrorRunnable(OtpVerifyFragment owner) {
        super(() -> owner.emailPinView);
    }
}
