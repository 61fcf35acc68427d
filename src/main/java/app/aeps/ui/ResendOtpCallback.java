package app.aeps.ui;

/** The eKYC OTP was sent again: shows the server's message, as the AEPS OTP step does. */
public class ResendOtpCallback extends app.aeps.main.ResendOtpCallback {
    public ResendOtpCallback(KycFragment fragment) {
        super(fragment);
    }
}
