package app.ui.handlers;

import in.lorvitor.app.activity.ResetPinActivity;

/** The answer to the PIN reset OTP request, as {@link ResetPasswordOtpCallback}. */
public class ResetPinResponseListener extends ResetPasswordOtpCallback {
    public ResetPinResponseListener(ResetPinActivity activity) {
        super(activity, activity.otpDialog, activity.mobileInput);
    }
}
