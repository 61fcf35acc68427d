package app.ui.handlers;

import android.view.View;

/** The OK action of the login screen's snackbars: the snackbar closes, nothing else happens. */
public final class LoginDismissListener implements View.OnClickListener {
    public static final LoginDismissListener INSTANCE = new LoginDismissListener();

    @Override
    public void onClick(View v) {
    }
}
