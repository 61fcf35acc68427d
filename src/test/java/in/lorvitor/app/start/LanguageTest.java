package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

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

    @Test
    public void onlyTheLanguageTappedLastIsMarked() {
        Activity language = start(new Intent(Screens.app(), LanguageActivity.class).putExtra("FromRegistration", "true"));
        tap(language, "English");
        tap(language, "हिंदी");

        RecyclerView list = rows(language, R.id.rvLanguage, 10);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            MaterialCardView card = list.getChildAt(i).findViewById(R.id.cvLanguageRecycler);
            if (card.isChecked()) marked.append(((TextView) card.findViewById(R.id.tvTitleLanguageRecycler)).getText());
        }
        assertEquals("हिंदी", marked.toString());
    }
}
