package app.ui;

import android.view.View;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One tick of the e-mail screen's resend countdown (on the Timer's thread; the views change on the
 * main thread): shows the seconds left, and at zero stops the timer and offers the resend link.
 */
public final class CountdownTask extends TimerTask {
    public final EmailScreen screen;
    public final Timer timer;

    public CountdownTask(EmailScreen screen, Timer timer) {
        this.screen = screen;
        this.timer = timer;
    }

    @Override
    public void run() {
        final int seconds = screen.remainingSeconds--;
        screen.timerText.post(() -> {
            if (seconds > 0) {
                screen.timerText.setText(String.format(Locale.US, "00:%02d", seconds));
            } else {
                timer.cancel();
                screen.timerText.setVisibility(View.GONE);
                screen.resendLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
