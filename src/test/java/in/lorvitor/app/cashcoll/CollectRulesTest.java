package in.lorvitor.app.cashcoll;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cashcoll.CashCollScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules collecting rests on: each form field's checks, the amount within the biller's limits and the due, the OTP. */
@RunWith(RobolectricTestRunner.class)
public class CollectRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Types account into the account field of the Sahayog form and taps Verify; the field. */
    private static EditText verify(Activity host, String account) {
        EditText field = field(host, "loan", "loanaccountno");
        field.setText(account);
        tap(host, R.id.btCashCollectionInitialVerify);
        return field;
    }

    /** The Sahayog form of a verified account, the payment mode chosen. */
    private Activity verified() {
        Activity host = form(server, "Microfinance", "Sahayog Microfinance");
        verify(host, ACCOUNT);
        waitFor(() -> shows(host, "Ramesh Patil"));
        field(host, "payment", "paymentmode").performClick();
        tapSheet("Cash");
        return host;
    }

    /** Taps Proceed with amount in the amount field; the field. */
    private static EditText proceed(Activity host, String amount) {
        EditText field = field(host, "payment", "amount");
        field.setText(amount);
        tap(host, R.id.btCashCollectionInitialProceed);
        return field;
    }

    @Test
    public void theAccountFieldIsCheckedBeforeTheCustomerIsLookedUp() {
        Activity host = form(server, "Microfinance", "Sahayog Microfinance");
        assertEquals("Please enter Loan Account No", String.valueOf(verify(host, "").getError()));
        assertEquals("Enter a valid Loan Account No", String.valueOf(verify(host, "1234abcd").getError()));
        assertEquals("Loan Account No should have at least 8 characters", String.valueOf(verify(host, "1234").getError()));
        assertEquals("Loan Account No must have at most 12 characters", String.valueOf(verify(host, "1234567890123").getError()));
        verify(host, "99999999");
        dialog("No account 99999999 with Sahayog Microfinance");
        assertTrue(server.cashcoll.transactions.isEmpty());
    }

    @Test
    public void eachPickerOffersAndFillsItsOwnOptions() throws Exception {
        JSONArray fields = server.cashcoll.billers.get(0).getJSONArray("fields");
        fields.put(new JSONObject(fields.getJSONObject(5).toString()).put("fieldId", "collected_at").put("fieldName", "CollectedAt")
                .put("label", "Collected At").put("options", "Counter|Doorstep"));
        Activity host = verified();
        assertEquals("Cash", field(host, "payment", "paymentmode").getText().toString());
        assertEquals("", field(host, "payment", "collectedat").getText().toString());
    }

    @Test
    public void theAmountStaysWithinTheBillersLimitsAndTheDue() {
        Activity host = verified();
        assertEquals("Amount can not be less than 100", String.valueOf(proceed(host, "50").getError()));
        assertEquals("Amount can not be more than 50000", String.valueOf(proceed(host, "60000").getError()));
        assertNull(server.cashcoll.otpSentTo(MOBILE));
        proceed(host, "3000");
        dialog("The amount is more than the due of Rs 2450");
        assertNull(server.cashcoll.otpSentTo(MOBILE));
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void aWrongOtpCollectsNothingAndAResentOneCollects() throws Exception {
        Activity host = verified();
        proceed(host, "1000");
        Dialog otp = dialog(text(R.string.Enter_OTP));
        ((EditText) otp.findViewById(R.id.etCashCollectionOtp)).setText("000000".equals(server.cashcoll.otpSentTo(MOBILE)) ? "111111" : "000000");
        otp.findViewById(R.id.btnCashCollectionOtpVerifyAndProceed).performClick();
        dialog("Invalid OTP");
        assertTrue(server.cashcoll.transactions.isEmpty());
        assertEquals(2450, server.cashcoll.accounts.get(0).getDouble("due"), 0.001);
        ShadowDialog.getLatestDialog().dismiss();

        tap(host, R.id.btCashCollectionInitialProceed);
        Dialog again = dialog(text(R.string.Enter_OTP));
        String first = server.cashcoll.otpSentTo(MOBILE);
        waitFor(() -> again.findViewById(R.id.btnCashCollectionOtpResendOtp).isShown());
        again.findViewById(R.id.btnCashCollectionOtpResendOtp).performClick();
        waitFor(() -> !first.equals(server.cashcoll.otpSentTo(MOBILE)));
        ((EditText) again.findViewById(R.id.etCashCollectionOtp)).setText(server.cashcoll.otpSentTo(MOBILE));
        again.findViewById(R.id.btnCashCollectionOtpVerifyAndProceed).performClick();
        dialog(text(R.string.Trn_ID_colon) + " CC100001");
        assertEquals(1450, server.cashcoll.accounts.get(0).getDouble("due"), 0.001);
        assertEquals(12500.50 - 1000, server.accounts.balance, 0.001);
    }

    @Test
    public void aBillerWithoutOtpCollectsAtOnceAndStaysPending() throws Exception {
        Activity host = form(server, "Loan Repayment", "Sugam Vehicle Finance");
        field(host, "loan", "agreementno").setText("AG5521");
        tap(host, R.id.btCashCollectionInitialVerify);
        waitFor(() -> shows(host, "Imran Shaikh"));
        field(host, "payment", "paymentmode").performClick();
        tapSheet("Cheque");
        proceed(host, "800");
        dialog(text(R.string.Trn_ID_colon) + " CC100001");
        assertEquals("Pending", server.cashcoll.transactions.get(0).getString("status"));
        assertEquals(6000, server.cashcoll.accounts.get(2).getDouble("due"), 0.001);
    }
}
