package in.lorvitor.app.aadhaarpay;

import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.AADHAAR;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.card;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.fill;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.fingerprint;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.home;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.otpSheet;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.pay;
import static in.lorvitor.app.aadhaarpay.AadhaarPayScreens.pickScanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;


import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.EkycOtpBottomSheet;
import in.lorvitor.app.R;
import in.lorvitor.app.landelix.activity.LandeLixActivity;
import stub.device.RdServiceApp;
import stub.server.StandInServer;

/** The checks the Aadhaar Pay eKYC and payment rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarPayRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
        RdServiceApp.captureError = null;
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void ekycAsksForAValidAadhaarAndConsentBeforeTheOtp() {
        Activity ekyc = card(home(server, "Pending"));
        type(ekyc, R.id.ekyc_aadhaar, "234567890123");
        ((CheckBox) ekyc.findViewById(R.id.ekyc_consent)).setChecked(true);
        tap(ekyc, R.id.ekyc_next);
        assertEquals(text(R.string.aadhaarError), error(ekyc, R.id.ekyc_til_aadhaar));
        type(ekyc, R.id.ekyc_aadhaar, AADHAAR);
        ((CheckBox) ekyc.findViewById(R.id.ekyc_consent)).setChecked(false);
        tap(ekyc, R.id.ekyc_next);
        tapDialog(text(R.string.consentError), text(R.string.Okay));
        assertNull(server.aadhaarPay.lastOtp);
    }

    @Test
    public void aWrongOtpTurnsThePinRedAndLeavesTheEkycPending() {
        Activity ekyc = card(home(server, "Pending"));
        EkycOtpBottomSheet sheet = otpSheet(ekyc);
        sheet.pinInput.setText(server.aadhaarPay.lastOtp.equals("111111") ? "222222" : "111111");
        sheet.verifyButton.performClick();
        waitFor(() -> sheet.pinInput.getCurrentTextColor() == Color.RED);
        assertEquals("Pending", server.accounts.aadhaarPayKyc);
        assertFalse(ekyc.isFinishing());
    }

    /** Next on the form, a second after any tap before (Next ignores a tap that follows the last within a second). */
    private static void tapNext(Activity pay) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(pay, R.id.aepsBtnNext);
    }

    @Test
    public void thePaymentFormChecksEachField() {
        Activity pay = pay(server);
        type(pay, R.id.aepsEdtAmount, "");
        tapNext(pay);
        assertEquals(text(R.string.amountError), error(pay, R.id.aepsEdtLytAmount));
        assertEquals(text(R.string.aadhaarError), error(pay, R.id.aepsEdtLytAadhaar));
        assertEquals(text(R.string.spinnerError), error(pay, R.id.aepsEdtLytBank));
        fill(pay, "State Bank");
        type(pay, R.id.aepsEdtContact, "5876501234");
        type(pay, R.id.aepsEdtAmount, "50");
        tapNext(pay);
        assertEquals(text(R.string.mobileError), error(pay, R.id.aepsEdtLytContact));
        assertEquals(text(R.string.amountMinError), error(pay, R.id.aepsEdtLytAmount));
        type(pay, R.id.aepsEdtContact, AadhaarPayScreens.MOBILE);
        type(pay, R.id.aepsEdtAmount, "20000");
        tapNext(pay);
        assertEquals(text(R.string.amountMaxError), error(pay, R.id.aepsEdtLytAmount));
        type(pay, R.id.aepsEdtAmount, "1000");
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(false);
        tapNext(pay);
        assertNull(error(pay, R.id.aepsEdtLytAmount));
        assertEquals(text(R.string.consentError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCaptureShowsWhyAndReopensTheFilledForm() {
        Activity pay = pay(server);
        fill(pay, "State Bank");
        RdServiceApp.captureError = "700";
        tap(pay, R.id.aepsBtnNext);
        pickScanner();
        Activity finger = next(pay);
        fingerprint(finger, 2);
        tapDialog(RdServiceApp.captureErrorInfo, text(R.string.Okay));
        Activity again = next(finger);
        assertEquals(LandeLixActivity.class, again.getClass());
        waitFor(() -> AADHAAR.contentEquals(((EditText) again.findViewById(R.id.aepsEdtAadhaar)).getText()));
        assertTrue(server.aadhaarPay.transactions.isEmpty());
    }

    @Test
    public void aPaymentOverTheCustomersBalanceIsRejected() {
        server.aeps.balances.put(AADHAAR + "/1", 1500.0);
        Activity pay = pay(server);
        fill(pay, "State Bank");
        type(pay, R.id.aepsEdtAmount, "2000");
        tap(pay, R.id.aepsBtnNext);
        pickScanner();
        fingerprint(next(pay), 2);
        dialogTexts(text(R.string.Transaction_is_space) + "Rejected");
        assertEquals(1500.0, server.aeps.balances.get(AADHAAR + "/1"), 0.001);
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }
}
