package app.aeps.ui;

/** The first eKYC OTP was sent again from the OTP step: shows the server's message, as ResendOtpCallback. */
public final class SendOtpCallback extends ResendOtpCallback {
    public SendOtpCallback(KycFragment fragment) {
        super(fragment);
    }
}
