package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class OkClickListener extends SnackbarDismissListener {
    public static final OkClickListener INSTANCE = new OkClickListener();
}
