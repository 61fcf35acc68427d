package in.lorvitor.app.payacc;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.payacc.PayAccScreens.MOBILE;
import static in.lorvitor.app.payacc.PayAccScreens.card;
import static in.lorvitor.app.payacc.PayAccScreens.fingerprint;
import static in.lorvitor.app.payacc.PayAccScreens.home;
import static in.lorvitor.app.payacc.PayAccScreens.link;
import static in.lorvitor.app.payacc.PayAccScreens.complaint;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.payacc.PayAccScreens.qr;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.payacc.PayAccScreens.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import in.lorvitor.app.Screens;
import in.lorvitor.app.paymentacceptance.R;
import in.lorvitor.app.paymentacceptance.activity.ChannelEkycActivity;
import stub.server.StandInServer;

/** Jobs E1-E8, each from the home's payment-acceptance cards after the test granted the service on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayAccJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void e1ChannelEkycActivatesPaymentAcceptance() {
        Activity home = home(server, "Pending");
        tap(home, text(in.lorvitor.app.R.string.SMS_Payment));
        Activity ekyc = next(home);
        assertEquals(ChannelEkycActivity.class, ekyc.getClass());
        type(ekyc, in.lorvitor.app.aeps.R.id.aeps_ekyc_aadhaar, "234567890124");
        tap(ekyc, text(in.lorvitor.app.aeps.R.string.aeps_send_otp));
        waitFor(() -> ekyc.findViewById(in.lorvitor.app.aeps.R.id.aeps_otp_input) != null);
        type(ekyc, in.lorvitor.app.aeps.R.id.aeps_otp_input, server.aeps.lastOtp);
        tap(ekyc, text(in.lorvitor.app.aeps.R.string.aeps_validate_otp));
        tapDialog("Scanner\nType\n2");
        tapDialog(text(in.lorvitor.app.aeps.R.string.aeps_proceed));
        Activity finger = next(ekyc);
        fingerprint(finger);
        dialogTexts(" Channel 1 activated");
        assertEquals("Done", server.accounts.channelKyc.get("1"));
        tapDialog(text(R.string.Okay));
        assertTrue(finger.isFinishing());
        tap(home, text(in.lorvitor.app.R.string.SMS_Payment)); // the home reloads the channel's status
        waitFor(() -> true);
        tap(home, text(in.lorvitor.app.R.string.SMS_Payment));
        Intent opened;
        do opened = nextIntent(home); while (opened.getComponent() == null); // the device intents of the capture before
        assertEquals(in.lorvitor.app.paymentacceptance.activity.PADashboardScreen.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void e2PaymentLinkGoesToTheCustomer() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        type(pa, R.id.edt_amount, "250");
        type(pa, R.id.pa_edt_mobile, MOBILE);
        type(pa, R.id.pa_edt_email, "ravi@mail.example");
        tap(pa, text(R.string.pa_generate_link));
        dialogTexts("Payment link of Rs 250 sent to " + MOBILE + ", ravi@mail.example\nhttps://pay.example/PA100001");
        JSONObject link = server.paymentAcceptance.transactions.get(0);
        assertEquals(18, link.getInt("transactionType"));
        assertEquals("Pending", link.getString("status"));
        assertEquals(250, link.getDouble("amount"), 0.001);
    }

    @Test
    public void e3QrForAnAmountAndUpiCollectRequest() throws Exception {
        List<String> detailsOf = new java.util.ArrayList<>();
        StandInServer.Route details = server.route("/api/get-user-details/*");
        server.on("/api/get-user-details/*", call -> { detailsOf.add(call.lastSegment()); return details.handle(call); });
        Activity pa = card(server, in.lorvitor.app.R.string.QR_code);
        ImageView qr = pa.findViewById(R.id.imgQRCode);
        waitFor(() -> qr.getDrawable() != null);
        Drawable staticQr = qr.getDrawable();
        type(pa, R.id.edt_amount, "150");
        tap(pa, text(R.string.pa_generate_qr));
        waitFor(() -> "Scan to pay Rs 150.00".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(staticQr, qr.getDrawable());
        assertEquals(19, server.paymentAcceptance.transactions.get(0).getInt("transactionType"));

        back(pa);
        tap(pa, text(R.string.UPI));
        tap(pa, text(in.lorvitor.app.R.string.Next));
        type(pa, R.id.edt_amount, "300");
        assertEquals(java.util.Arrays.asList(stub.server.Accounts.USER_ID, stub.server.Accounts.USER_ID), detailsOf); // the QR's and the UPI's
        type(pa, R.id.pa_edt_upi_id, "ravi.k@okbank");
        tap(pa, text(R.string.pa_send_request));
        dialogTexts("Collect request of Rs 300.00 sent to ravi.k@okbank");
        JSONObject collect = server.paymentAcceptance.transactions.get(1);
        assertEquals(21, collect.getInt("transactionType"));
        assertEquals("ravi.k@okbank", collect.getString("vpa"));
    }

    @Test
    public void e4StaticQrSharedSavedAndStickerDownloaded() {
        Activity pa = card(server, in.lorvitor.app.R.string.QR_code);
        waitFor(() -> ((ImageView) pa.findViewById(R.id.imgQRCode)).getDrawable() != null);
        assertEquals("Asha Mobile Centre", ((TextView) pa.findViewById(R.id.tvBusinessName)).getText().toString());
        tap(pa, text(R.string.Share));
        Intent chooser = shadowOf(pa).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("qr_sticker.png"));
        tap(pa, text(in.lorvitor.app.R.string.Download));
        assertEquals(text(R.string.Saved_Successfully_space), ShadowToast.getTextOfLatestToast());

        back(pa);
        tap(pa, text(R.string.QR_Sticker));
        tap(pa, text(in.lorvitor.app.R.string.Next));
        waitFor(() -> pa.findViewById(R.id.btnShare) == null && ((ImageView) pa.findViewById(R.id.imgQRCode)).getDrawable() != null);
        tap(pa, text(in.lorvitor.app.R.string.Download));
        DownloadManager.Request request = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/api/qr/static-qr-sticker"));
    }

    @Test
    public void e5TransactionsSearchStatusCheckAndRefund() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        String paid = link(server, 400, MOBILE);
        link(server, 90, "9898989898");
        String qr = qr(server, 120);
        server.paymentAcceptance.pay(paid);
        server.paymentAcceptance.pay(qr);
        tap(pa, text(R.string.pa_tab_transactions));
        rows(pa, R.id.rvHistory, 3);
        EditText search = pa.findViewById(R.id.aeps_transaction_search_view);
        search.setText(MOBILE);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = rows(pa, R.id.rvHistory, 1).getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).containsAll(List.of(paid, "Successful", "400.0", "Ravi", MOBILE)));
        tap(row, text(R.string.Refund));
        tapDialog(text(R.string.Refund));
        dialogTexts("Rs 400.00 refunded to the customer");
        assertEquals("Refunded", server.paymentAcceptance.transactions.get(0).getString("status"));
        assertEquals(12500.50 + 120, server.accounts.balance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();

        tap(rows(pa, R.id.rvHistory, 3).getChildAt(0), text(in.lorvitor.app.R.string.Check_Status));
        dialogTexts("Transaction is Successful");
    }

    /** A tap on the search icon at the start of a search field. */
    private static void tapIcon(EditText search) {
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void transactionAndComplaintSearchesRunByATapOnTheIconAndByTheKeyboard() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        String first = link(server, 400, MOBILE), second = link(server, 90, "9898989898");
        complaint(server, first);
        complaint(server, second);
        tap(pa, text(R.string.pa_tab_transactions));
        rows(pa, R.id.rvHistory, 2);
        EditText transactions = pa.findViewById(R.id.aeps_transaction_search_view);
        transactions.setText(MOBILE);
        tapIcon(transactions);
        assertTrue(texts(rows(pa, R.id.rvHistory, 1)).contains(first));

        tap(pa, text(R.string.pa_tab_complaints));
        rows(pa, R.id.rv_aeps_support_complaints, 2);
        EditText complaints = pa.findViewById(R.id.aeps_support_search_view);
        complaints.setText(first);
        tapIcon(complaints);
        assertTrue(texts(rows(pa, R.id.rv_aeps_support_complaints, 1)).toString().contains("Q4001"));
        complaints.setText(second);
        complaints.onEditorAction(complaints.getImeOptions()); // the action the field's keyboard shows
        assertTrue(texts(rows(pa, R.id.rv_aeps_support_complaints, 1)).toString().contains("Q4002"));
    }

    @Test
    public void e6ReportByStatus() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        server.paymentAcceptance.pay(link(server, 400, MOBILE));
        link(server, 90, "9898989898");
        tap(pa, text(R.string.pa_tab_report));
        rows(pa, R.id.rv_aeps_report, 2);
        tap(pa, text(in.lorvitor.app.aeps.R.string.aeps_pending));
        RecyclerView rows = rows(pa, R.id.rv_aeps_report, 1);
        assertTrue(texts(rows).toString(), texts(rows).get(0).startsWith("Payment Link  Pending  ₹90.00"));
    }

    @Test
    public void e7ComplaintListAndDetails() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        complaint(server, link(server, 400, MOBILE));
        tap(pa, text(R.string.pa_tab_complaints));
        rows(pa, R.id.rv_aeps_support_complaints, 1).getChildAt(0).performClick();
        Activity details = start(nextIntent(pa));
        assertTrue(texts(details.getWindow().getDecorView()).toString(), find(details.getWindow().getDecorView(),
                "Q4001 Open", false) != null);
    }

    @Test
    public void e8ComplaintRaisedFromATransaction() throws Exception {
        Activity pa = card(server, in.lorvitor.app.R.string.SMS_Payment);
        String id = link(server, 400, MOBILE);
        tap(pa, text(R.string.pa_tab_transactions));
        tap(rows(pa, R.id.rvHistory, 1).getChildAt(0), text(in.lorvitor.app.R.string.Complain));
        Intent opened = nextIntent(pa);
        Activity form = start(opened);
        waitFor(() -> "Payment Acceptance".contentEquals(((EditText) form.findViewById(R.id.aepsEdtComplaintType)).getText()));
        form.findViewById(R.id.aepsEdtIssueType).performClick();
        Screens.choose("Payment link not delivered");
        assertEquals(id, ((EditText) form.findViewById(R.id.aepsEdtTransactionId)).getText().toString());
        type(form, R.id.aepsEdtComment, "Customer got no SMS");
        form.findViewById(R.id.aeps_btn_raise_complaint).performClick();
        waitFor(form::isFinishing);
        shadowOf(pa).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Complaint Q4001 raised", ShadowToast.getTextOfLatestToast());
        assertEquals("Payment link not delivered", server.paymentAcceptance.complaints.get(0).getString("issue_name"));
    }
}
