package app.ui;

import app.api.ApiUrls;

/** Posted after the PIN reset OTP's Verify showed its progress: the OTP is checked, as {@link HideSnackbarRunnable}. */
public class PinVerifyRunnable extends HideSnackbarRunnable {
    public PinVerifyRunnable(ResetPinOtpSheet owner) {
        super(owner.context, ApiUrls.pinResetUrl, owner.mobNumber, owner.pinView, "ProfileResetLoginPin OTP",
                new ResetPinOtpResponseCallback(owner));
    }
}
