package app.ui;

/** The answer to the new login PIN sent after its OTP, as {@link ResetPasswordCallback}. */
public class ResetPinCallback extends ResetPasswordCallback {
    public ResetPinCallback(ResetPinOtpSheet owner) {
        super(owner, owner.context, owner.progressBar, owner.verifyButton);
    }
}
