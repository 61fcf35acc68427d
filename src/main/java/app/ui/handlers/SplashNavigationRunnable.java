/*
 * Picks the first screen after the splash. When UserMaster has rows and a PIN has been saved, it
 * goes to VerifyPinScreen. Otherwise an empty lang_flag preference sends the user to
 * LanguageActivity in a fresh task marked FromRegistration, and a set lang_flag goes to
 * LoginScreen with a fade. The no-user branch repeats the same language check.
 */
package app.ui.handlers;

import android.content.Intent;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.LanguageActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.SplashScreen;
import in.lorvitor.app.activity.VerifyPinScreen;

import app.util.SessionManager;

public class SplashNavigationRunnable implements Runnable {
    public final SplashScreen screen;

    public SplashNavigationRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        new SessionManager(screen.context);
        // The PIN preference is consulted only when UserMaster has rows; with zero rows the
        // user_pin_saved flag is ignored.
        if (screen.dbHelper.getRecordCount("UserMaster") > 0) {
            // user_pin_saved defaults to false, so a missing preference falls through to the
            // language and login checks.
            Boolean bEnablePIN = SessionManager.sharedPreferences.getBoolean("user_pin_saved", false);
            if (bEnablePIN) {
                screen.startActivity(new Intent(screen.context, VerifyPinScreen.class));
                // overridePendingTransition is called right after startActivity so that the fade
                // applies to this switch.
                screen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                screen.finish();
            } else {
                new SessionManager(screen);
                String langFlag = SessionManager.sharedPreferences.getString("lang_flag", "");
                if (langFlag.equalsIgnoreCase("")) {
                    Intent i = new Intent(screen.context, LanguageActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the current task, splash included,
                    // which is why this branch does not call finish().
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("FromRegistration", "true");
                    screen.context.startActivity(i);
                } else {
                    screen.startActivity(new Intent(screen.context, LoginScreen.class));
                    screen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    screen.finish();
                }
            }
        } else {
            new SessionManager(screen);
            String langFlag = SessionManager.sharedPreferences.getString("lang_flag", "");
            // An absent lang_flag reads as the default "" and, like an empty one, routes to
            // LanguageActivity.
            if (langFlag.equalsIgnoreCase("")) {
                Intent i = new Intent(screen.context, LanguageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("FromRegistration", "true");
                screen.context.startActivity(i);
            } else {
                screen.startActivity(new Intent(screen.context, LoginScreen.class));
                screen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                screen.finish();
            }
        }

    }
}
