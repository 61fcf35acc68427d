package app.aeps.sdk.core.util;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on, ignoring taps that follow the previous one within a second. */
public class SingleClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    long lastClick;

    public SingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 1000) return;
        lastClick = now;
        listener.onClick(view);
    }
}
