package app.ui;

/** Posted after the sign-up mobile OTP's Verify showed its progress: the OTP is verified. */
public class RegistrationOtpClearRunnable implements Runnable {
    public final OtpVerifyFragment owner;

    public RegistrationOtpClearRunnable(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        OtpVerifyFragment.verifyOtp(owner, true);
    }
}
