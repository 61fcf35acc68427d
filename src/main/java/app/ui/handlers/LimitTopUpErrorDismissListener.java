package app.ui.handlers;

import app.ui.SnackbarDismissListener;

/** The OK action of a snackbar on the limit request screen, as {@link SnackbarDismissListener}. */
public class LimitTopUpErrorDismissListener extends SnackbarDismissListener {
    public static final LimitTopUpErrorDismissListener INSTANCE = new LimitTopUpErrorDismissListener();
}
