package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class CardSnackbarAction extends SnackbarDismissListener {
    public static final CardSnackbarAction INSTANCE = new CardSnackbarAction();
}
