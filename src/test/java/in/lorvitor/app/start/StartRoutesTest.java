package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.storedAgent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.activity.LanguageActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.SplashScreen;
import in.lorvitor.app.activity.VerifyPinScreen;
import stub.server.StandInServer;

/** A1: the splash routes to the language choice, the login or the PIN screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
        ApiClient.errorListeners = ApiClient.ServerMessageErrorListener::new;
    }

    @Test
    public void splashRoutesByStoredState() {
        Activity first = next(start(SplashScreen.class));
        assertEquals(LanguageActivity.class, first.getClass());
        assertEquals("true", first.getIntent().getStringExtra("FromRegistration"));

        new SessionManager(app());
        SessionManager.saveLanguage("en", app());
        assertEquals(LoginScreen.class, next(start(SplashScreen.class)).getClass());

        storedAgent(true);
        assertEquals(VerifyPinScreen.class, next(start(SplashScreen.class)).getClass());
    }
}
