package in.lorvitor.app.account;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.activity.VerifyPinScreen;
import stub.server.Accounts;
import stub.server.StandInServer;

/** A7 a forgotten password (login screen), A8 the password changed with an OTP (menu Reset Password), A9 the login PIN (menu Reset PIN); the new ones sign in. */
@RunWith(RobolectricTestRunner.class)
public class ResetTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheOtpSentToTheUserId() {
        Activity login = start(LoginScreen.class);
        tap(login, text(R.string.account_forgot_password));
        Activity forgot = next(login);
        type(forgot, R.id.etForgotUserId, Accounts.USER_ID);
        tap(forgot, R.id.btnForgotSubmit);
        waitFor(() -> server.account.otpSentTo(Accounts.USER_ID) != null);
        enterOtp(R.id.pin_view_mobile_pin, server.account.otpSentTo(Accounts.USER_ID), R.id.btn_verify_mobile_otp);
        Activity reset = next(forgot);
        type(reset, R.id.etResetNewPassword, "Asha@2025new");
        type(reset, R.id.etResetConfirmPassword, "Asha@2025new");
        tap(reset, R.id.btnResetPassword);
        tapDialog("Password changed successfully", text(R.string.Okay));
        assertTrue(reset.isFinishing());
        assertEquals("Asha@2025new", server.accounts.password);
    }

    @Test
    public void theNewPasswordSignsInAndTheOldOneNoLonger() {
        Activity reset = next(menu(server, R.string.start_menu_reset_password));
        type(reset, R.id.etResetNewPassword, "Asha@2025new");
        type(reset, R.id.etResetConfirmPassword, "Asha@2025new");
        tap(reset, R.id.btnResetPassword);
        waitFor(() -> server.account.otpSentTo(Accounts.USER_ID) != null);
        enterOtp(R.id.pin_view_mobile_pin, server.account.otpSentTo(Accounts.USER_ID), R.id.btn_verify_mobile_otp);
        dialogTexts("Password changed successfully");
        assertEquals("Asha@2025new", server.accounts.password);

        Activity login = start(LoginScreen.class);
        type(login, R.id.etLoginUserId, Accounts.USER_ID);
        type(login, R.id.etLoginPassword, Accounts.PASSWORD);
        tap(login, R.id.btnLogin);
        waitFor(() -> find(login.getWindow().getDecorView(), "Invalid user id or password") != null);
        type(login, R.id.etLoginUserId, Accounts.USER_ID);
        type(login, R.id.etLoginPassword, "Asha@2025new");
        tap(login, R.id.btnLogin);
        assertEquals(DashboardNewActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void theNewPinUnlocks() {
        Activity reset = next(menu(server, R.string.start_menu_reset_pin));
        type(reset, R.id.etResetNewPin, "975310");
        type(reset, R.id.etResetConfirmPin, "975310");
        tap(reset, R.id.btnResetPin);
        waitFor(() -> server.account.otpSentTo(Accounts.USER_ID) != null);
        enterOtp(R.id.pin_view_mobile_pin, server.account.otpSentTo(Accounts.USER_ID), R.id.btn_verify_mobile_otp);
        dialogTexts("Login PIN changed successfully");

        Activity pin = start(VerifyPinScreen.class);
        type(pin, R.id.etVerifyPin, Accounts.PIN);
        tap(pin, text(R.string.start_verify));
        dialogTexts("Wrong PIN");
        type(pin, R.id.etVerifyPin, "975310");
        tap(pin, text(R.string.start_verify));
        assertEquals(DashboardNewActivity.class.getName(), nextIntent(pin).getComponent().getClassName());
    }
}
