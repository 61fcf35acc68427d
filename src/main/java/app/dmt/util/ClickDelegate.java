package app.dmt.util;

import android.view.View;

/** Hands a click on to the wrapped listener. */
public class ClickDelegate implements View.OnClickListener {
    public final View.OnClickListener listener;

    public ClickDelegate(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
