package in.lorvitor.app.cashcoll;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cashcoll.CashCollScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** I2 the transactions (status, receipt, complaint), I3 the report by dates and status, I4 the complaints. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    private final StandInServer server = StandInServer.start();
    private String paid, pending;

    @After
    public void stop() {
        server.stop();
    }

    /** The host with two earlier collections, one paid with the customer's OTP and one still pending, on tab. */
    private Activity tab(int tab) throws Exception {
        Activity host = host(server);
        paid = earlier(server, "CC01", "loan_account", ACCOUNT, 1000);
        pending = earlier(server, "CC02", "agreement_no", "AG5521", 800);
        tap(host, text(tab));
        waitFor(() -> shows(host, paid) && shows(host, pending));
        return host;
    }

    @Test
    public void theTransactionsShowTheirStatusReceiptAndLeadToAComplaint() throws Exception {
        Activity host = tab(R.string.cc_tab_transactions);
        tap(host, text(R.string.Check_Status), false);
        dialog(text(R.string.Status_colon_space) + "Successful");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Successful", server.cashcoll.transactions.get(1).getString("status"));
        waitFor(() -> shows(host, pending) && find(host.getWindow().getDecorView(), text(R.string.Check_Status)) == null);

        EditText search = host.findViewById(R.id.aeps_transaction_search_viewCashCollection);
        search.setText(pending);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, pending) && !shows(host, paid));
        tap(host, text(R.string.Receipt), false);
        Dialog receipt = dialog(text(R.string.Trn_ID_colon) + " " + pending);
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("Sugam Vehicle Finance"));
        receipt.findViewById(R.id.fabShareReceipt).performClick();
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("transreceipt.png"));

        tap(host, text(R.string.Complain));
        Intent complaint = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(pending, complaint.getStringExtra("transactionId"));
        assertEquals("27", complaint.getStringExtra("complaintType"));
    }

    @Test
    public void theReportListsTheCollectionsOfTheDatesByStatus() throws Exception {
        Activity host = host(server);
        paid = earlier(server, "CC01", "loan_account", ACCOUNT, 1000);
        pending = earlier(server, "CC02", "agreement_no", "AG5521", 800);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        server.cashcoll.transactions.get(0).put("transactionDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(day.getTime()));
        tap(host, text(R.string.cc_tab_report));
        waitFor(() -> shows(host, pending) && !shows(host, paid));

        pickDate(host, R.id.aeps_report_from_date, LocalDate.now().minusDays(3));
        waitFor(() -> shows(host, paid) && shows(host, pending));
        tap(host, "Pending");
        waitFor(() -> shows(host, pending) && !shows(host, paid));
    }

    @Test
    public void theComplaintsListThoseRaisedAboutCollections() throws Exception {
        Activity host = host(server);
        paid = earlier(server, "CC01", "loan_account", ACCOUNT, 1000);
        String complaint = call(server, "/api/raise-complaint", new JSONObject().put("service_id", 27).put("transaction_id", paid)
                .put("issue_type", new JSONObject().put("issue_id", 271)).put("comments", "Not credited")).getJSONObject("data").getString("complaintId");
        tap(host, text(R.string.cc_tab_complaints));
        waitFor(() -> shows(host, complaint) && shows(host, paid));
        tap(host, text(R.string.Closed));
        waitFor(() -> shows(host, text(R.string.matching_your_search_not_found_msg)));
        assertFalse(shows(host, paid));
    }

    /** Taps the receipt button of the transactions list's row that shows transactionId; the receipt's lines. */
    private static java.util.List<String> receiptOf(Activity host, String transactionId) {
        View row = find(host.getWindow().getDecorView(), transactionId);
        while (row.findViewById(R.id.flCashCollectionRecyclerReceipt) == null) row = (View) row.getParent();
        row.findViewById(R.id.flCashCollectionRecyclerReceipt).performClick();
        java.util.List<String> lines = dialogTexts(text(R.string.Trn_ID_colon) + " " + transactionId);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> true);
        return lines;
    }

    @Test
    public void aReceiptStillListsItsDetailsAfterAnotherReceiptWasOpened() throws Exception {
        Activity host = host(server);
        paid = earlier(server, "CC01", "loan_account", ACCOUNT, 1000);
        String other = earlier(server, "CC01", "loan_account", "10007788", 500);
        tap(host, text(R.string.cc_tab_transactions));
        waitFor(() -> shows(host, paid) && shows(host, other));
        assertTrue(receiptOf(host, paid).contains(ACCOUNT));
        assertTrue(receiptOf(host, other).contains("10007788"));
        java.util.List<String> again = receiptOf(host, paid);
        assertTrue(again.toString(), again.contains(ACCOUNT));
    }

    @Test
    public void aStatusCheckWithoutInternetCanBeTriedAgain() throws Exception {
        Activity host = tab(R.string.cc_tab_transactions);
        View row = find(host.getWindow().getDecorView(), pending);
        while (row.findViewById(R.id.flCashCollectionRecyclerCheckStatus) == null) row = (View) row.getParent();
        Runnable online = offline();
        tap(row, text(R.string.Check_Status), false);
        dialog(text(R.string.Please_check_your_internet_settings)).dismiss();
        assertEquals(View.VISIBLE, row.findViewById(R.id.flCashCollectionRecyclerCheckStatus).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.pbCashCollectionRecycler).getVisibility());
        online.run();
        tap(row, text(R.string.Check_Status), false);
        dialog(text(R.string.Status_colon_space) + "Successful");
        assertEquals("Successful", server.cashcoll.transactions.get(1).getString("status"));
    }
}
