package app.ui;

import android.view.View;

/** Snackbar actions of the card search. */
public final class SnackbarActions {
    /** OK: the snackbar closes on any action tap, so there is nothing more to do. */
    public static final View.OnClickListener dismissListener = v -> {
    };

    private SnackbarActions() {
    }
}
