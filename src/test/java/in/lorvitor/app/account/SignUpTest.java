package in.lorvitor.app.account;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AccountSetupFragment;
import app.ui.MobileRegistrationFragment;
import app.ui.OtpFormFragment;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LoginScreen;
import in.lorvitor.app.ui.PinView;
import stub.server.Accounts;
import stub.server.StandInServer;

/** A5 sign-up of a new retailer from the login screen, and its first sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    static final String MOBILE = "9123456780", EMAIL = "ravi@shop.example", PASSWORD = "Meera#2031ok";
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The sign-up form of the login screen's link, filled (mobile and e-mail checked free, pincode and place chosen, invite applied). */
    static MobileRegistrationFragment fillSignUp(Activity signUp) {
        MobileRegistrationFragment form = (MobileRegistrationFragment) ((FragmentActivity) signUp).getSupportFragmentManager()
                .findFragmentById(R.id.container_body);
        type(signUp, R.id.sign_up_edt_mobile, MOBILE);
        type(signUp, R.id.sign_up_edt_email, EMAIL);
        leave(form.emailEdit);
        type(signUp, R.id.sign_up_edt_pass, PASSWORD);
        type(signUp, R.id.sign_up_edt_confirm_pass, PASSWORD);
        type(signUp, R.id.sign_up_details_edt_user_pin, "246810");
        type(signUp, R.id.sign_up_details_edt_pin_code, "411001");
        pickFromPopup(() -> form.pincodePopup, "411001");
        phoneAt(18.5286, 73.8745);
        tap(signUp, R.id.sign_up_details_edt_location);
        confirmLocation(signUp);
        type(signUp, R.id.sign_up_edt_invite_code, "ASHA1001");
        tap(signUp, R.id.btnApplyInviteCode);
        waitFor(() -> form.mobileAvailable && form.emailAvailable && form.inviteCodeApplied);
        return form;
    }

    /** The sign-up form opened from the login screen's link, filled, with Send OTP tapped. */
    static MobileRegistrationFragment sendOtps() {
        Activity login = start(LoginScreen.class);
        tap(login, text(R.string.account_sign_up));
        Activity signUp = next(login);
        MobileRegistrationFragment form = fillSignUp(signUp);
        tap(signUp, text(R.string.Send_OTP));
        return form;
    }

    /** A new retailer signed up from the login screen's link with both OTPs; its sign-up form. */
    MobileRegistrationFragment signUp() {
        MobileRegistrationFragment form = sendOtps();
        Activity signUp = form.requireActivity();
        waitFor(() -> server.account.otpSentTo(MOBILE) != null && server.account.otpSentTo(EMAIL) != null);
        enterOtp(R.id.pin_view_email_pin, server.account.otpSentTo(EMAIL), R.id.btn_verify_email_otp);
        enterOtp(R.id.pin_view_mobile_pin, server.account.otpSentTo(MOBILE), R.id.btn_verify_mobile_otp);

        // the account is made and signed in: the KYC documents follow
        waitFor(() -> ((FragmentActivity) signUp).getSupportFragmentManager().findFragmentByTag("REGISTRATION") instanceof AccountSetupFragment
                && find(signUp.getWindow().getDecorView(), "PAN Card") != null);
        return form;
    }

    @Test
    public void aWrongEmailOtpIsShakenOffAndClearedForAnotherTry() throws Exception {
        sendOtps();
        waitFor(() -> server.account.otpSentTo(EMAIL) != null);
        String wrong = server.account.otpSentTo(EMAIL).equals("111111") ? "222222" : "111111";
        enterOtp(R.id.pin_view_email_pin, wrong, R.id.btn_verify_email_otp);
        PinView pin = (PinView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_view_email_pin);
        waitFor(() -> pin.getText().toString().isEmpty());
    }

    @Test
    public void aNewRetailerSignsUpWithBothOtpsThenSignsIn() throws Exception {
        MobileRegistrationFragment form = signUp();
        assertEquals(text(R.string.strong), form.passwordStrengthText.getText().toString());
        JSONObject agent = server.account.agents.get(MOBILE);
        assertEquals(EMAIL, agent.getString("email"));
        assertEquals("411001", agent.getString("pincode"));
        assertEquals("18.5286", agent.getString("latitude"));

        // the agent signs in with the number or the e-mail (on a phone no other user id signed in on)
        for (String userId : new String[]{MOBILE, EMAIL}) {
            SessionManager.saveUserId("");
            Activity again = start(LoginScreen.class);
            type(again, R.id.etLoginUserId, userId);
            type(again, R.id.etLoginPassword, PASSWORD);
            tap(again, R.id.btnLogin);
            assertEquals(DashboardNewActivity.class.getName(), nextIntent(again).getComponent().getClassName());
        }
        // or with the one-time password that Send OTP has its mobile get
        SessionManager.saveUserId("");
        Activity byOtp = start(LoginScreen.class);
        type(byOtp, R.id.etLoginUserId, EMAIL);
        tap(byOtp, text(R.string.start_send_otp));
        waitFor(() -> server.account.otps.containsKey("LoginOTP/" + MOBILE));
        type(byOtp, R.id.etLoginPassword, server.account.otpSentTo(MOBILE));
        tap(byOtp, R.id.btnLogin);
        assertEquals(DashboardNewActivity.class.getName(), nextIntent(byOtp).getComponent().getClassName());
    }

    @Test
    public void onAPhoneAnotherAgentUsedTheNewRetailersOwnDeviceOtpLeadsToItsPin() throws Exception {
        signUp();
        signedIn(server);
        post(server, "/api/auth/device-otp", new JSONObject().put("userName", Accounts.USER_ID).toString());
        Activity login = start(LoginScreen.class);
        type(login, R.id.etLoginUserId, EMAIL);
        type(login, R.id.etLoginPassword, PASSWORD);
        tap(login, R.id.btnLogin);
        waitFor(() -> server.account.otps.containsKey("DeviceOTP/" + MOBILE));
        OtpFormFragment otp = (OtpFormFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag(OtpFormFragment.TAG);
        // the OTP sent to the seeded agent is refused (the entry is cleared for another try); the agent's own opens its PIN
        otp.pinView.setText(server.accounts.deviceOtp);
        otp.verifyButton.performClick();
        waitFor(() -> otp.pinView.getText().length() == 0);
        otp.pinView.setText(server.account.otpSentTo(MOBILE));
        otp.verifyButton.performClick();
        Activity pin = next(login);
        type(pin, R.id.etVerifyPin, "246810");
        tap(pin, text(R.string.start_verify));
        assertEquals(DashboardNewActivity.class.getName(), nextIntent(pin).getComponent().getClassName());
    }
}
