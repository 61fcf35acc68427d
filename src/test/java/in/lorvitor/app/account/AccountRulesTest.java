package in.lorvitor.app.account;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AccountSetupFragment;
import app.ui.AddressFragment;
import app.ui.BusinessDetailsFragment;
import app.ui.MobileRegistrationFragment;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.RegistrationNewActivity;
import stub.server.Accounts;
import stub.server.StandInServer;

/** The checks the sign-up and the KYC rest on: the form's fields, the OTPs (stale, resent), the GST number, the order of the KYC steps. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    static String error(com.google.android.material.textfield.TextInputLayout layout) {
        return String.valueOf(layout.getError());
    }

    @Test
    public void theSignUpFormSaysWhatIsWrongBeforeAnyOtp() {
        Activity signUp = start(RegistrationNewActivity.class);
        MobileRegistrationFragment form = SignUpTest.fillSignUp(signUp);
        // a mistyped e-mail: its own message, no OTP sent
        type(signUp, R.id.sign_up_edt_email, "ravi@shop");
        leave(form.emailEdit);
        assertEquals(text(R.string.Please_enter_valid_email_id), error(form.emailLayout));
        tap(signUp, text(R.string.Send_OTP));
        assertEquals(text(R.string.Please_enter_valid_email_id), error(form.emailLayout));
        type(signUp, R.id.sign_up_edt_email, SignUpTest.EMAIL);
        leave(form.emailEdit);
        // the password is rated as it is typed; only a strong one signs up
        type(signUp, R.id.sign_up_edt_pass, "ravikumar");
        assertEquals(text(R.string.weak), form.passwordStrengthText.getText().toString());
        type(signUp, R.id.sign_up_edt_pass, "ravikumar1");
        assertEquals(text(R.string.fair), form.passwordStrengthText.getText().toString());
        type(signUp, R.id.sign_up_edt_pass, "Ravikumar1");
        assertEquals(text(R.string.good), form.passwordStrengthText.getText().toString());
        waitFor(() -> form.emailAvailable);
        tap(signUp, text(R.string.Send_OTP));
        assertEquals(text(R.string.Password_validation_msg), error(form.passwordLayout));
        type(signUp, R.id.sign_up_edt_pass, SignUpTest.PASSWORD);
        // a number that signs in already, and an invite code no agent gave
        type(signUp, R.id.sign_up_edt_mobile, Accounts.USER_ID);
        waitFor(() -> error(form.mobileLayout).equals(text(R.string.mobile_number_is_already_registered)));
        type(signUp, R.id.sign_up_edt_invite_code, "NOBODY1");
        tap(signUp, R.id.btnApplyInviteCode);
        waitFor(() -> error(form.inviteCodeLayout).equals(text(R.string.invite_code_is_invalid)));
        tap(signUp, text(R.string.Send_OTP));
        assertEquals(text(R.string.mobile_number_is_already_registered), error(form.mobileLayout));
        assertTrue(server.account.otps.isEmpty());
    }

    @Test
    public void aStaleOtpIsRefusedAndResentOnesRegister() {
        Activity signUp = start(RegistrationNewActivity.class);
        SignUpTest.fillSignUp(signUp);
        tap(signUp, text(R.string.Send_OTP));
        waitFor(() -> server.account.otpSentTo(SignUpTest.EMAIL) != null);
        String firstEmailOtp = server.account.otpSentTo(SignUpTest.EMAIL), firstMobileOtp = server.account.otpSentTo(SignUpTest.MOBILE);
        tapInSheet(R.id.txt_resend_email_otp);
        waitFor(() -> !firstEmailOtp.equals(server.account.otpSentTo(SignUpTest.EMAIL)));

        // the e-mail OTP sent first no longer verifies: the mobile OTP then registers nobody
        enterOtp(R.id.pin_view_email_pin, firstEmailOtp, R.id.btn_verify_email_otp);
        enterOtp(R.id.pin_view_mobile_pin, firstMobileOtp, R.id.btn_verify_mobile_otp);
        tapDialog("Verify the OTP sent to your e-mail first", text(R.string.Okay));
        assertTrue(server.account.agents.isEmpty());

        // the e-mail's new OTP once the wrong one is shaken off and cleared, and (once the countdown ends) a new mobile OTP
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        enterOtp(R.id.pin_view_email_pin, server.account.otpSentTo(SignUpTest.EMAIL), R.id.btn_verify_email_otp);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        tapInSheet(R.id.txt_resend_mobile_otp);
        waitFor(() -> server.account.otpSentTo(SignUpTest.MOBILE) != null);
        enterOtp(R.id.pin_view_mobile_pin, server.account.otpSentTo(SignUpTest.MOBILE), R.id.btn_verify_mobile_otp);
        waitFor(() -> ((FragmentActivity) signUp).getSupportFragmentManager().findFragmentByTag("REGISTRATION") instanceof AccountSetupFragment);
        assertTrue(server.account.agents.containsKey(SignUpTest.MOBILE));
    }

    @Test
    public void theBusinessDetailsCheckTheGstNumber() {
        server.account.kyc.put(Accounts.USER_ID, new LinkedHashSet<>(Arrays.asList("personal")));
        Activity kyc = next(menu(server, R.string.start_menu_kyc));
        BusinessDetailsFragment form = KycTest.step(kyc, BusinessDetailsFragment.class);
        type(kyc, R.id.business_details_edt_gst, "27abcpv1234d1z5");
        leave(form.gstInput);
        assertEquals(text(R.string.valid_gst_number_msg), error(form.gstLayout));
        type(kyc, R.id.business_details_edt_gst, "27BBBPK5678L1Z5");
        leave(form.gstInput);
        waitFor(() -> error(form.gstLayout).equals(text(R.string.gst_no_already_taken_msg)));
        assertFalse(form.gstAvailable);
    }

    @Test
    public void theKycStatusOpensTheStepDueInOrder() {
        server.account.kyc.put(Accounts.USER_ID, new LinkedHashSet<>());
        KycTest.step(next(menu(server, R.string.start_menu_kyc)), AddressFragment.class);
        server.account.kyc.get(Accounts.USER_ID).add("personal");
        KycTest.step(next(menu(server, R.string.start_menu_kyc)), BusinessDetailsFragment.class);
        // the documents come before the video: with the business details done, the documents open
        server.account.kyc.get(Accounts.USER_ID).add("business");
        KycTest.step(next(menu(server, R.string.start_menu_kyc)), AccountSetupFragment.class);
    }
}
