package app.ui;

import app.config.ApiUrls;

/** Posted after the forgot password OTP's Verify showed its progress: the OTP is checked, as {@link HideSnackbarRunnable}. */
public class ForgotPasswordPinClearRunnable extends HideSnackbarRunnable {
    public ForgotPasswordPinClearRunnable(MobileOtpBottomSheet owner) {
        super(owner.context, ApiUrls.MOBILE_OTP_URL, owner.mobileNumber, owner.pinView, "", new ForgotPasswordOtpVerifyCallback(owner));
    }
}
