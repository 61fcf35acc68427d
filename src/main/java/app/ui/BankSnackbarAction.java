package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class BankSnackbarAction extends SnackbarDismissListener {
    public static final BankSnackbarAction INSTANCE = new BankSnackbarAction();
}
