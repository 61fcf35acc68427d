package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.storedAgent;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.AppDatabaseHelper;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.SplashScreen;
import stub.server.Accounts;
import stub.server.StandInServer;

/** After the splash, an answer 401 (a token the server no longer knows) ends the session: back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
        ApiClient.errorListeners = ApiClient.ServerMessageErrorListener::new;
    }

    @Test
    public void expiredTokenReturnsToLogin() {
        storedAgent(false);
        SessionManager.saveLanguage("en", app());
        SessionManager.saveUserId(Accounts.USER_ID);
        SessionManager.saveAccessToken("expired");
        nextIntent(start(SplashScreen.class));

        Activity home = start(DashboardNewActivity.class);
        assertEquals(LoginScreen.class.getName(), nextIntent(home).getComponent().getClassName());
        assertEquals(0, new AppDatabaseHelper(app()).getRecordCount("UserMaster"));
    }
}
