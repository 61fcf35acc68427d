package app.ui;

import android.view.View;

/** Resend OTP under the sign-up e-mail OTP: the OTP is sent to the e-mail address again. */
public class ResendEmailOtpClickListener implements View.OnClickListener {
    public final OtpVerifyFragment owner;

    public ResendEmailOtpClickListener(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OtpVerifyFragment.sendOtp(owner, false);
    }
}
