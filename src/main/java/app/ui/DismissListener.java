package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class DismissListener extends SnackbarDismissListener {
    public static final DismissListener INSTANCE = new DismissListener();
}
