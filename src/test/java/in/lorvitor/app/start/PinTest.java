package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.controller;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.signedIn;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.OtpFormFragment;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.VerifyPinScreen;
import stub.server.Accounts;
import stub.server.StandInServer;

/**
 * A4: a wrong PIN shows the server's error; the right one saves token and key and opens the home. A login on
 * a device another agent used verifies the device with an OTP before the PIN.
 */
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

    /**
     * Logs in as userId with the password on a phone where another user id signed in, turns the phone while the
     * OTP form shows, and types the device OTP sent; the login screen.
     */
    private Activity verifyDevice(String userId) {
        ActivityController<? extends Activity> turned = controller(new Intent(Screens.app(), LoginScreen.class));
        Activity login = turned.get();
        ((EditText) login.findViewById(R.id.etLoginUserId)).setText(userId);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(Accounts.PASSWORD);
        tap(login, login.getString(R.string.Login));
        waitFor(() -> server.accounts.deviceOtp != null);
        String otp = server.accounts.deviceOtp;
        turned.recreate();
        waitFor(() -> true);

        OtpFormFragment form = (OtpFormFragment) ((AppCompatActivity) turned.get()).getSupportFragmentManager()
                .findFragmentByTag(OtpFormFragment.TAG);
        form.pinView.setText(otp);
        form.verifyButton.performClick();
        return turned.get();
    }

    @Test
    public void loginOnAnotherAgentsDeviceVerifiesTheDeviceFirst() {
        new SessionManager(Screens.app());
        SessionManager.saveUserId("9000000000");
        Activity login = verifyDevice(Accounts.USER_ID);
        assertEquals(VerifyPinScreen.class.getName(), nextIntent(login).getComponent().getClassName());
        assertEquals(Accounts.USER_ID, SessionManager.getUserId());
    }

    @Test
    public void theSeededAgentSignsInByEmailOnThePhoneItUsedByMobile() {
        signedIn(server);
        Activity pin = next(verifyDevice(server.accounts.email));
        enter(pin, Accounts.PIN);
        Activity home = next(pin);
        waitFor(() -> shows(home, server.accounts.name));
    }
}
