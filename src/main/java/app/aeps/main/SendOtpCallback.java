package app.aeps.main;

/** The first OTP was sent again from the OTP step: shows the server's message, as ResendOtpCallback. */
public final class SendOtpCallback extends ResendOtpCallback {
    public SendOtpCallback(OtpFragment fragment) {
        super(fragment);
    }
}
