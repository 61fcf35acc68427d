package app.ui.handlers;

import android.content.DialogInterface;

import in.lorvitor.app.activity.DashboardScreen;

/** Closes the menu's dialogs (logout cancelled, root check read). */
public class LogoutCancelListener implements DialogInterface.OnClickListener {
    public final DashboardScreen screen;

    public LogoutCancelListener(DashboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
