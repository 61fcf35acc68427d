package app.ui;

import android.view.View;

/** The OK action of a snackbar: the snackbar closes itself, nothing else happens. */
public class SnackbarActionListener implements View.OnClickListener {
    public static final SnackbarActionListener INSTANCE = new SnackbarActionListener();

    @Override
    public void onClick(View v) {
    }
}
