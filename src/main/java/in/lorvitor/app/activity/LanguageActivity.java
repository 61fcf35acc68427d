package in.lorvitor.app.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.LanguageAdapter;
import app.model.LanguageItem;
import app.ui.handlers.LanguageChangeClickListener;
import in.lorvitor.app.R;

/**
 * Lists the app's languages (a tap saves the language's code, LanguageClickListener); the button applies
 * it and opens the login screen (extra FromRegistration "true", from the splash) or the home ("false").
 */
public class LanguageActivity extends AppCompatActivity {

    /** Display names, each in its own script, with their language codes. */
    private static final String[][] LANGUAGES = {{"English", "en"}, {"हिंदी", "hi"}, {"मराठी", "mr"},
            {"ગુજરાતી", "gu"}, {"বাংলা", "bn"}, {"తెలుగు", "te"}, {"தமிழ்", "ta"}, {"ಕನ್ನಡ", "kn"},
            {"മലയാളം", "ml"}, {"ଓଡିଆ", "or"}};

    public String selectedLanguage = "";
    public String nextScreenFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        String fromRegistration = getIntent().getStringExtra("FromRegistration");
        nextScreenFlag = fromRegistration == null ? "false" : fromRegistration;
        ArrayList<LanguageItem> items = new ArrayList<>();
        for (String[] language : LANGUAGES) {
            items.add(new LanguageItem(language[0], language[1]));
        }
        RecyclerView list = findViewById(R.id.rvLanguage);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new LanguageAdapter(this, items));
        findViewById(R.id.btnLanguageContinue).setOnClickListener(new LanguageChangeClickListener(this));
    }

    /** Puts the language's locale into the application's resources, which the next screens read. */
    public void applyLanguage(String language) {
        if (language == null || language.isEmpty()) return;
        Configuration config = new Configuration(getApplicationContext().getResources().getConfiguration());
        config.setLocale(new Locale(language));
        getApplicationContext().getResources().updateConfiguration(config,
                getApplicationContext().getResources().getDisplayMetrics());
    }
}
