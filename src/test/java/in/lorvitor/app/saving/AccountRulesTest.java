package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.AccountFragment;
import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules K2 rests on: the form's field checks, a declined charge, a wrong OTP, the bank's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** The host's account form with the customer's fields filled for mobile and pan. */
    private Activity form(String mobile, String pan) {
        Activity dashboard = dashboard(server);
        customer(dashboard, (AccountFragment) tab(dashboard, R.string.saving_tab_open_account), mobile, pan);
        return dashboard;
    }

    @Test
    public void eachCustomerAndNomineeFieldIsCheckedBeforeAnyChargeIsAsked() {
        Activity dashboard = form("5123456789", "ABCDE12345");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        assertEquals(text(R.string.Customer_Mobile_Number_valid_msg), error(dashboard, R.id.etSaveAccountHomeCustMobile));
        type(dashboard, R.id.etSaveAccountHomeCustMobile, "9123456789");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        assertEquals(text(R.string.enter_valid_Customer_PAN), error(dashboard, R.id.etSaveAccountHomeCustPan));
        type(dashboard, R.id.etSaveAccountHomeCustPan, "ABCDE1234F");
        type(dashboard, R.id.etSaveAccountHomeCustDob, "");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        assertEquals(text(R.string.select_Customer_Dob), ShadowToast.getTextOfLatestToast());
        pickDate(dashboard, R.id.etSaveAccountHomeCustDob, LocalDate.of(1990, 1, 5));
        type(dashboard, R.id.etSaveAccountHomePinCode, "411005");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        assertEquals(text(R.string.valid_Customer_Pin_Code), error(dashboard, R.id.etSaveAccountHomePinCode));

        AccountFragment form = (AccountFragment) ((AppCompatActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.service_host_container);
        type(dashboard, R.id.etSaveAccountHomePinCode, "411001");
        choose(form.nomineePincodePopup, "411001");
        tap(dashboard, R.id.cbSaveAccountHomeNomineeDetail);
        type(dashboard, R.id.etSaveAccountHomeNomineePinCode, "411038");
        tap(dashboard, R.id.btSaveAccountHomeNomineeSubmit);
        assertEquals(text(R.string.valid_Nominee_Pin_Code), error(dashboard, R.id.etSaveAccountHomeNomineePinCode));
        assertTrue(server.saving.otps.isEmpty());
    }

    @Test
    public void aDeclinedChargeSendsNoOtpAndOpensNothing() {
        Activity dashboard = form("9123456789", "ABCDE1234F");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        tapDialog(text(R.string.Account_Opening_Charge_msg).trim(), text(R.string.No));
        assertTrue(server.saving.otps.isEmpty() && server.saving.accounts.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void aWrongOtpIsClearedForAnotherTryAndOpensNothingAndTheOtpIsSentAgainAfterTheCountdown() {
        Activity dashboard = form("9123456789", "ABCDE1234F");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        tapDialog(text(R.string.Account_Opening_Charge_msg).trim(), text(R.string.Yes));
        waitFor(() -> server.saving.otpSentTo("9123456789") != null);
        String right = server.saving.otpSentTo("9123456789");
        Dialog sheet = otp(right.equals("000000") ? "111111" : "000000");
        EditText pin = sheet.findViewById(R.id.pin_view_mobile_pin);
        waitFor(() -> pin.getText().length() == 0);
        assertTrue(server.saving.accounts.isEmpty());
        assertEquals(right, server.saving.otpSentTo("9123456789"));

        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.llMobileResendOTP).getVisibility());
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        tap(sheet.getWindow().getDecorView(), text(R.string.saving_resend_otp));
        waitFor(() -> sheet.findViewById(R.id.ll_resend_mobile_otp).getVisibility() == View.INVISIBLE);
        assertTrue(!right.equals(server.saving.otpSentTo("9123456789")));
    }

    @Test
    public void theBankRefusesAPanThatHoldsAnAccountAndAChargeTheWalletCannotPay() throws Exception {
        Activity dashboard = form("9123456789", "ABCDE1234F");
        earlierAccount(server, "9123456780", "ABCDE1234F");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        tapDialog(text(R.string.Account_Opening_Charge_msg).trim(), text(R.string.Yes));
        waitFor(() -> server.saving.otpSentTo("9123456789") != null);
        Dialog sheet = otp(server.saving.otpSentTo("9123456789"));
        dialog("A saving account already exists for PAN ABCDE1234F");
        sheet.findViewById(R.id.txt_cancel).performClick();

        server.accounts.balance = 100;
        type(dashboard, R.id.etSaveAccountHomeCustPan, "ABCDE1234H");
        tap(dashboard, R.id.btSaveAccountHomeSubmit);
        tapDialog(text(R.string.Account_Opening_Charge_msg).trim(), text(R.string.Yes));
        waitFor(() -> server.saving.otpSentTo("9123456789") != null);
        otp(server.saving.otpSentTo("9123456789"));
        dialog("Insufficient wallet balance");
        assertEquals(1, server.saving.accounts.size());
        assertEquals(100, server.accounts.balance, 0.001);
    }
}
