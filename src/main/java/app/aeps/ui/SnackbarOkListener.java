package app.aeps.ui;

import android.view.View;

/** The OK of the payment options' snackbar: the snackbar closes itself; nothing more to do. */
public final class SnackbarOkListener implements View.OnClickListener {
    public static final SnackbarOkListener INSTANCE = new SnackbarOkListener();

    @Override
    public void onClick(View v) {
    }
}
