package app.ui;

import in.lorvitor.app.ui.PinView;

/**
 * Posted once a full OTP was entered and the sheet's progress shows: a sheet that sends the OTP for
 * verification ({@link Verifier}) sends it now; otherwise the PinView is reset, as {@link PinErrorResetRunnable}.
 */
public class OtpClearRunnable extends PinErrorResetRunnable {

    /** An OTP sheet that sends the entered OTP for verification. */
    public interface Verifier {
        void verifyOtp();
    }

    public OtpClearRunnable(PinView.Holder owner) {
        super(owner);
    }

    @Override
    public void run() {
        if (owner instanceof Verifier) {
            ((Verifier) owner).verifyOtp();
        } else {
            super.run();
        }
    }
}
