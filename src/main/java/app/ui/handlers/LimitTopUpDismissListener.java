package app.ui.handlers;

import app.ui.SnackbarDismissListener;

/** The OK action of a snackbar on the limit request screen, as {@link SnackbarDismissListener}. */
public class LimitTopUpDismissListener extends SnackbarDismissListener {
    public static final LimitTopUpDismissListener INSTANCE = new LimitTopUpDismissListener();
}
