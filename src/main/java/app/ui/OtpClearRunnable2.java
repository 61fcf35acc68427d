package app.ui;

/** Posted after the sign-up mobile OTP's Verify showed its progress: the OTP is verified. */
public class OtpClearRunnable2 implements Runnable {
    public final OtpVerifyFragment owner;

    public OtpClearRunnable2(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OtpVerifyFragment.verifyOtp(owner, true);
    }
}
