package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LoginScreen;
import stub.server.Accounts;
import stub.server.StandInServer;

/**
 * A3: a wrong password shows the server's error; the right one saves the session and opens the home; so does
 * the one-time password that "Send OTP" has the server send.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static void logIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.etLoginUserId)).setText(Accounts.USER_ID);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        tap(login, login.getString(R.string.Login));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneOpensTheHome() {
        Activity login = start(LoginScreen.class);
        logIn(login, "wrong");
        waitFor(() -> find(login.getWindow().getDecorView(), "Invalid user id or password") != null);
        assertEquals("", ((EditText) login.findViewById(R.id.etLoginPassword)).getText().toString());

        logIn(login, Accounts.PASSWORD);
        assertEquals(DashboardNewActivity.class, next(login).getClass());
        assertTrue(login.isFinishing());
        assertEquals(Accounts.USER_ID, SessionManager.getUserId());
        assertTrue(server.accounts.isToken(SessionManager.getToken()));
        assertTrue(SessionManager.sharedPreferences.getBoolean("user_pin_saved", false));
        assertFalse(SessionManager.sharedPreferences.contains("user_secret"));
    }

    @Test
    public void oneTimePasswordSentByTheServerLogsIn() {
        Activity login = start(LoginScreen.class);
        ((EditText) login.findViewById(R.id.etLoginUserId)).setText(Accounts.USER_ID);
        tap(login, login.getString(R.string.start_send_otp));
        waitFor(() -> find(login.getWindow().getDecorView(), login.getString(R.string.OTP_on_mobile_number)) != null);

        logIn(login, server.accounts.loginOtp);
        assertEquals(DashboardNewActivity.class, next(login).getClass());
    }
}
