package in.lorvitor.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.db.AppDatabaseHelper;
import app.ui.handlers.SplashNavigationRunnable;
import app.util.ApiClient;
import app.util.ErrorResponseListener;
import in.lorvitor.app.R;

/**
 * The launcher: shows the app's name, then SplashNavigationRunnable picks the PIN, language or login
 * screen. From here on an HTTP 401 ends the session (ErrorResponseListener).
 */
public class SplashScreen extends AppCompatActivity {

    public static final long SPLASH_MILLIS = 1500;

    public Context context;
    public AppDatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        dbHelper = new AppDatabaseHelper(this);
        ApiClient.errorListeners = ErrorResponseListener::new;
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigationRunnable(this), SPLASH_MILLIS);
    }
}
