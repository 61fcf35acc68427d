package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import app.ui.OtpCountDownTimer;
import in.lorvitor.app.activity.VectorDetailsActivity;

/** The resend countdown of the policy OTP dialog, as {@link OtpCountDownTimer}, on the dialog's timer text and resend row. */
public class VectorOtpTimer extends OtpCountDownTimer {

    public VectorOtpTimer(VectorDetailsActivity activity, long millisInFuture, long countDownInterval, TextView timer, View resendRow) {
        super(new Host() {
            @Override
            public TextView getTimerText() {
                return timer;
            }

            @Override
            public View getResendLayout() {
                return resendRow;
            }
        }, millisInFuture, countDownInterval);
    }
}
