package app.ui;

/** Posted after the sign-up e-mail OTP's Verify showed its progress: the OTP is verified. */
public class PinClearRunnable implements Runnable {
    public final OtpVerifyFragment owner;

    public PinClearRunnable(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OtpVerifyFragment.verifyOtp(owner, false);
    }
}
