package app.ui;

import android.view.View;

/** Resend OTP under the sign-up mobile OTP: the OTP is sent to the mobile number again. */
public class ResendMobileOtpClickListener implements View.OnClickListener {
    public final OtpVerifyFragment owner;

    public ResendMobileOtpClickListener(OtpVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OtpVerifyFragment.sendOtp(owner, true);
    }
}
