package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class SnackbarDismissListener2 extends SnackbarDismissListener {
    public static final SnackbarDismissListener2 INSTANCE = new SnackbarDismissListener2();
}
