package app.aeps.util;

import android.view.View;

/** Hands a click on, ignoring repeat taps within a second, under the name the QR screens import; see app.util.DebouncedClickListener. */
public class SafeClickListener extends app.util.DebouncedClickListener {
    public SafeClickListener(View.OnClickListener listener) {
        super(listener);
    }
}
