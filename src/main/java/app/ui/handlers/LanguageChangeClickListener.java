/*
 * Applies the language chosen on LanguageActivity and moves on. It stores the session's language
 * under "lang_flag" and, for a non-empty code, sets the default Locale and the resource
 * configuration. It then saves the language through SessionManager.saveLanguage. Finally it opens
 * LoginScreen when nextScreenFlag is "true" or DashboardNewActivity when it is "false", finishing
 * this activity either way.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LanguageActivity;
import in.lorvitor.app.activity.LoginScreen;

import java.util.Locale;

import app.util.LocaleHolder;
import app.util.SessionManager;

public class LanguageChangeClickListener implements View.OnClickListener {

    public final LanguageActivity activity;

    public LanguageChangeClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Created before the static getLanguage and editor members are used.
        new SessionManager(activity);
        activity.selectedLanguage = SessionManager.getLanguage();
        SessionManager.editor.putString("lang_flag", activity.selectedLanguage);
        SessionManager.editor.commit();

        // Applied before the Locale work below, using the value just read from the session.
        activity.applyLanguage(activity.selectedLanguage);

        activity.getSharedPreferences("Home", Context.MODE_MULTI_PROCESS)
                .edit();

        String language = activity.selectedLanguage;
        // An empty code skips the locale change, but the empty value is still saved below.
        if (!language.equalsIgnoreCase("")) {
            Locale locale = new Locale(language);
            LocaleHolder.locale = locale;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = LocaleHolder.locale;
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        }
        SessionManager.saveLanguage(activity.selectedLanguage, activity);

        // Any nextScreenFlag other than "true" or "false" leaves the user on this screen.
        if (activity.nextScreenFlag.equalsIgnoreCase("true")) {
            Intent main = new Intent(activity,
                    LoginScreen.class);
            activity.startActivity(main);
            activity.overridePendingTransition(R.anim.fade_in,
                    R.anim.fade_out);
            activity.finish();
        } else if (activity.nextScreenFlag.equalsIgnoreCase("false")) {
            Intent dashboardIntent = new Intent(activity,
                    DashboardNewActivity.class);
            activity.startActivity(dashboardIntent);
            activity.finish();
        }

    }
}
