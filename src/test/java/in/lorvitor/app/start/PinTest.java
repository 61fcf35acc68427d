package in.lorvitor.app.start;

import static in.lorvitor.app.start.Screens.dialogTexts;
import static in.lorvitor.app.start.Screens.next;
import static in.lorvitor.app.start.Screens.signedIn;
import static in.lorvitor.app.start.Screens.start;
import static in.lorvitor.app.start.Screens.tap;
import static in.lorvitor.app.start.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.VerifyPinScreen;
import stub.server.StandInServer;

/** A4: a wrong PIN shows the server's error; the right one saves token and key and opens the home. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static void enter(Activity screen, String pin) {
        ((EditText) screen.findViewById(R.id.etVerifyPin)).setText(pin);
        tap(screen, screen.getString(R.string.start_verify));
    }

    @Test
    public void pinUnlocksTheHome() {
        signedIn(server);
        String loginToken = SessionManager.getToken();
        Activity screen = start(VerifyPinScreen.class);
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(screen).contains("AEPS_USER"));

        enter(screen, "111111");
        dialogTexts("Wrong PIN");
        ShadowDialog.getLatestDialog().dismiss();

        enter(screen, "123456");
        assertEquals(DashboardNewActivity.class, next(screen).getClass());
        assertNotEquals(loginToken, SessionManager.getToken());
        assertTrue(server.accounts.isToken(SessionManager.getToken()));
        assertEquals(server.accounts.random, SessionManager.getEncCred());
    }
}
