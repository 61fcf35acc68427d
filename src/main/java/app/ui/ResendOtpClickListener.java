package app.ui;

import android.view.View;

/** The Resend OTP link of an OTP sheet: asks the sheet to send the OTP again. */
public class ResendOtpClickListener implements View.OnClickListener {

    /** An OTP sheet that can send its OTP again. */
    public interface Host {
        void resendOtp();
    }

    public final Host owner;

    public ResendOtpClickListener(Host owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resendOtp();
    }
}
