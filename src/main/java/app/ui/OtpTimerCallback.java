package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import java.util.Locale;

/**
 * The 30 second resend countdown of an OTP step, run by the Handler it is given to: each message
 * shows the seconds left ("00:29") and asks for the next one a second later; at zero the timer row
 * is hidden and the resend button shown.
 */
public class OtpTimerCallback implements Handler.Callback {

    public final Object owner;
    public final LinearLayout timerLayout;
    public final Button verifyButton;
    public final Button resendButton;
    public final MaterialTextView timerText;
    public int secondsLeft = 30;

    public OtpTimerCallback(Object owner, LinearLayout timerLayout, Button verifyButton, Button resendButton,
                            MaterialTextView timerText) {
        this.owner = owner;
        this.timerLayout = timerLayout;
        this.verifyButton = verifyButton;
        this.resendButton = resendButton;
        this.timerText = timerText;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (secondsLeft > 0) {
            timerLayout.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            timerText.setText(String.format(Locale.US, "00:%02d", secondsLeft));
            secondsLeft--;
            message.getTarget().sendEmptyMessageDelayed(message.what, 1000);
        } else {
            timerLayout.setVisibility(View.GONE);
            resendButton.setVisibility(View.VISIBLE);
            secondsLeft = 30;
        }
        return true;
    }
}
