package in.lorvitor.app.payacc;

import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.snackbar;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.payacc.PayAccScreens.MOBILE;
import static in.lorvitor.app.payacc.PayAccScreens.back;
import static in.lorvitor.app.payacc.PayAccScreens.card;
import static in.lorvitor.app.payacc.PayAccScreens.home;
import static in.lorvitor.app.payacc.PayAccScreens.khataRow;
import static in.lorvitor.app.payacc.PayAccScreens.link;
import static in.lorvitor.app.payacc.PayAccScreens.qr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.lorvitor.app.paymentacceptance.R;
import stub.server.StandInServer;

/** The rules the payment-acceptance jobs rest on: the forms' checks, the options' gate, what a status check and a refund allow. */
@RunWith(RobolectricTestRunner.class)
public class PayAccRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Taps the screen's button (text) and waits for the snackbar's message, then for the snackbar to close. */
    private static void tapShows(Activity pa, int button, String message) {
        tap(pa, text(button));
        snackbar(pa, message);
    }

    @Test
    public void linkFormChecksAmountThenMobile() {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        tapShows(pa, R.string.pa_generate_link, text(R.string.Please_enter_amount));
        type(pa, R.id.edt_amount, "0");
        tapShows(pa, R.string.pa_generate_link, text(R.string.Please_enter_valid_amount));
        type(pa, R.id.edt_amount, "250");
        type(pa, R.id.pa_edt_mobile, "5812345670");
        tapShows(pa, R.string.pa_generate_link, text(R.string.mobileError));
        assertTrue(server.paymentAcceptance.transactions.isEmpty());

        type(pa, R.id.edt_amount, "250000");
        type(pa, R.id.pa_edt_mobile, MOBILE);
        tap(pa, text(R.string.pa_generate_link));
        dialogTexts("Amount must be from 1 to 100000");
        assertTrue(server.paymentAcceptance.transactions.isEmpty());
    }

    @Test
    public void khataRowOpensTheOptionsAndAPrefilledLink() throws Exception {
        server.accounts.grant("PAYMENT_ACCEPTANCE");
        Activity pa = khataRow(server);
        tapShows(pa, in.lorvitor.app.R.string.Next, text(R.string.Please_select_payment_option));
        tap(pa, text(R.string.UPI));
        tapShows(pa, in.lorvitor.app.R.string.Next, text(R.string.pa_channel_not_active));

        tap(pa, text(R.string.Payment_Link));
        tap(pa, text(in.lorvitor.app.R.string.Next));
        tap(pa, text(R.string.pa_generate_link));
        dialogTexts("Payment link of Rs 250.5 sent to " + MOBILE + "\nhttps://pay.example/PA100001");
        assertEquals(250.5, server.paymentAcceptance.transactions.get(0).getDouble("amount"), 0.001);
    }

    /** A Khata row opens the host whether payment acceptance is bought or not: an option's refusal then names it. */
    @Test
    public void khataRowWithoutPaymentAcceptanceSaysItIsNotPurchased() {
        Activity pa = khataRow(server);
        tap(pa, text(R.string.UPI));
        tapShows(pa, in.lorvitor.app.R.string.Next, "AEPS and payment acceptance services are not purchased");
    }

    @Test
    public void upiRequestNeedsAUpiIdAndAValidMobileIfAny() {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        back(pa);
        tap(pa, text(R.string.UPI));
        tap(pa, text(in.lorvitor.app.R.string.Next));
        type(pa, R.id.edt_amount, "300");
        type(pa, R.id.pa_edt_upi_id, "ravi.okbank");
        tapShows(pa, R.string.pa_send_request, text(R.string.Please_enter_valid_UPI_ID));
        type(pa, R.id.pa_edt_upi_id, "ravi@okbank");
        type(pa, R.id.pa_edt_mobile, "98123");
        tapShows(pa, R.string.pa_send_request, text(R.string.mobileError));
        assertTrue(server.paymentAcceptance.transactions.isEmpty());
    }

    @Test
    public void onlyAPaidTransactionIsRefundedAndAStatusCheckWaitsForThePayment() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        link(server, 400, MOBILE);
        String unpaid = qr(server, 120);
        tap(pa, text(R.string.pa_tab_transactions));
        View qrRow = rows(pa, R.id.rvHistory, 2).getChildAt(0);
        tap(qrRow, text(in.lorvitor.app.R.string.Check_Status));
        dialogTexts("Transaction is Pending");
        ShadowDialog.getLatestDialog().dismiss();
        tap(rows(pa, R.id.rvHistory, 2).getChildAt(1), text(R.string.Refund));
        tapDialog(text(R.string.Refund));
        dialogTexts("Only a paid transaction can be refunded");
        assertEquals("Pending", server.paymentAcceptance.transactions.get(0).getString("status"));
        ShadowDialog.getLatestDialog().dismiss();

        server.paymentAcceptance.pay(unpaid);
        tap(rows(pa, R.id.rvHistory, 2).getChildAt(0), text(in.lorvitor.app.R.string.Check_Status));
        dialogTexts("Transaction is Successful");
    }

    @Test
    public void aClearedSearchThatFoundNothingShowsTheRowsAgain() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        String id = link(server, 400, MOBILE);
        tap(pa, text(R.string.pa_tab_transactions));
        rows(pa, R.id.rvHistory, 1);
        type(pa, R.id.aeps_transaction_search_view, "9898989898");
        ((EditText) pa.findViewById(R.id.aeps_transaction_search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String none = text(R.string.We_cant_find_anything_matching_your_search);
        waitFor(() -> shows(pa, none));
        type(pa, R.id.aeps_transaction_search_view, "");
        assertFalse(shows(pa, none));
        assertTrue(texts(rows(pa, R.id.rvHistory, 1)).contains(id));
    }

    @Test
    public void aWrongEkycOtpIsRefused() {
        Activity home = home(server, "Pending");
        tap(home, text(in.lorvitor.app.R.string.QR_code));
        Activity ekyc = next(home);
        type(ekyc, in.lorvitor.app.aeps.R.id.aeps_ekyc_aadhaar, "234567890124");
        tap(ekyc, text(in.lorvitor.app.aeps.R.string.aeps_send_otp));
        waitFor(() -> ekyc.findViewById(in.lorvitor.app.aeps.R.id.aeps_otp_input) != null);
        type(ekyc, in.lorvitor.app.aeps.R.id.aeps_otp_input, "000000".equals(server.aeps.lastOtp) ? "111111" : "000000");
        tap(ekyc, text(in.lorvitor.app.aeps.R.string.aeps_validate_otp));
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pending", server.accounts.channelKyc.get("1"));
    }
}
