package app.util;

import android.os.SystemClock;
import android.view.View;

/** Hands a click on to the wrapped listener, ignoring repeat clicks within a second. */
public class DebouncedClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 1000;

    private final View.OnClickListener listener;
    private long lastClick;

    public DebouncedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        listener.onClick(v);
    }
}
