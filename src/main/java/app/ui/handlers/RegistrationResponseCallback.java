package app.ui.handlers;

import in.lorvitor.app.activity.RegistrationNewActivity;

/** The answer to the sign-up OTP request, as {@link ResetPasswordOtpCallback}. */
public class RegistrationResponseCallback extends ResetPasswordOtpCallback {
    public RegistrationResponseCallback(RegistrationNewActivity activity) {
        super(activity, activity.otpDialog, activity.mobileInput);
    }
}
