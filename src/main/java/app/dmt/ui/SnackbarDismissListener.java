package app.dmt.ui;

import android.view.View;

/** The OK action of the DMT snackbars: the snackbar closes itself, nothing else happens. */
public class SnackbarDismissListener implements View.OnClickListener {
    public static final SnackbarDismissListener INSTANCE = new SnackbarDismissListener();

    @Override
    public void onClick(View v) {
    }
}
