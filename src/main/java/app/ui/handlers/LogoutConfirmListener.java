package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.db.AppDatabaseHelper;
import app.util.SessionManager;
import in.lorvitor.app.activity.DashboardScreen;
import in.lorvitor.app.activity.LoginScreen;

/**
 * Logout confirmed: the session's tokens and PIN flag are dropped, the stored agent (UserMaster) is
 * deleted and the login screen replaces the task. The chosen language stays.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final DashboardScreen screen;

    public LogoutConfirmListener(DashboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SessionManager(screen);
        SessionManager.saveAccessToken("");
        SessionManager.saveRefreshToken("");
        SessionManager.saveRandom("");
        SessionManager.setLoggedIn(false);
        SessionManager.editor.putBoolean("user_pin_saved", false);
        SessionManager.editor.commit();
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(screen);
        dbHelper.getWritableDatabase().delete("UserMaster", null, null);
        dbHelper.close();
        dialog.dismiss();
        Intent intent = new Intent(screen, LoginScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(intent);
        screen.finish();
    }
}
