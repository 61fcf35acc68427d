package app.ui;

/** The OK action of a snackbar, as {@link SnackbarDismissListener}. */
public class PaymentSnackbarDismissListener extends SnackbarDismissListener {
    public static final PaymentSnackbarDismissListener INSTANCE = new PaymentSnackbarDismissListener();
}
