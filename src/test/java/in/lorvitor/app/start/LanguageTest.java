package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.LanguageActivity;
import in.lorvitor.app.activity.LoginScreen;

/** A2: a chosen language is kept (lang_flag, locale) and the login follows. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void chosenLanguageIsKeptAndLoginFollows() {
        Activity language = start(new Intent(Screens.app(), LanguageActivity.class).putExtra("FromRegistration", "true"));
        tap(language, "मराठी");
        tap(language, language.getString(R.string.start_continue));

        assertEquals(LoginScreen.class, next(language).getClass());
        assertEquals("mr", SessionManager.sharedPreferences.getString("lang_flag", ""));
        assertEquals("mr", Locale.getDefault().getLanguage());
    }
}
