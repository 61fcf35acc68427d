package app.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The resend countdown of an OTP sheet: the timer text shows the seconds left as "00:29"; at the
 * end it is cleared and the resend row is shown.
 */
public class OtpCountDownTimer extends CountDownTimer {

    /** An OTP sheet with a countdown text and a resend row. */
    public interface Host {
        TextView getTimerText();

        View getResendLayout();
    }

    public final Host owner;

    public OtpCountDownTimer(Host owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        owner.getTimerText().setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        owner.getTimerText().setText("");
        owner.getResendLayout().setVisibility(View.VISIBLE);
    }
}
