package app.ui.handlers;

import android.view.View;

/** OK on the snackbar of a limit request sent: the request screen closes. */
public class LimitTopUpOkListener implements View.OnClickListener {
    public final LimitTopUpResponseCallback callback;

    public LimitTopUpOkListener(LimitTopUpResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.screen.finish();
    }
}
