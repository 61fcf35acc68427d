package in.lorvitor.app.lic;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.lic.LicScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** N2 the transactions with status check, search and complaint; N3 the report by date and status; N4 the complaints. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private String online, offline;

    /** The LIC host, with two premiums paid earlier (one online, one offline), on the tab named tab. */
    private Activity twoPayments(int tab) throws Exception {
        Activity lic = lic(server);
        online = earlierPayment(server, "345678912", "9834567892", "Online");
        offline = earlierPayment(server, POLICY, MOBILE, "Offline");
        tap(lic, text(tab));
        return lic;
    }

    @Test
    public void anOfflinePaymentIsFoundCheckedAndComplainedAbout() throws Exception {
        Activity lic = twoPayments(R.string.lic_tab_transactions);
        waitFor(() -> shows(lic, online) && shows(lic, offline) && shows(lic, "Pending"));
        tap(lic, text(R.string.Check_Status), false);
        dialog("Transaction " + offline + " is Successful");
        assertEquals("Successful", server.lic.transactions.get(1).getString("status"));

        EditText search = lic.findViewById(R.id.lic_transaction_search_view);
        search.setText(POLICY);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(lic, offline) && !shows(lic, online));
        lic.findViewById(R.id.flComplain).performClick();
        Intent complaint = nextIntent(lic);
        assertEquals("in.lorvitor.app.activity.AddComplaintActivity", complaint.getComponent().getClassName());
        assertEquals(offline, complaint.getStringExtra("transactionId"));
        assertEquals("36", complaint.getStringExtra("complaintType"));
    }

    @Test
    public void theReportListsTodaysPaymentsByStatus() throws Exception {
        Activity lic = twoPayments(R.string.lic_tab_report);
        waitFor(() -> shows(lic, online) && shows(lic, offline));
        pickToday(lic, R.id.aeps_report_from_date);
        pickToday(lic, R.id.aeps_report_to_date);
        tap(lic, text(R.string.aeps_pending));
        waitFor(() -> shows(lic, offline) && !shows(lic, online));
        assertEquals("0.00", ((TextView) lic.findViewById(R.id.aeps_report_txt_tds)).getText().toString());
    }

    @Test
    public void theComplaintsListTodaysComplaintsByStatusAndSearch() throws Exception {
        Activity lic = lic(server);
        String paid = earlierPayment(server, POLICY, MOBILE, "Online");
        post(server, "/api/raise-complaint", new org.json.JSONObject().put("service_id", 36).put("transaction_id", paid)
                .put("comments", "Receipt not received").put("complain_type", new org.json.JSONObject().put("complain_type_id", 0))
                .put("issue_type", new org.json.JSONObject().put("issue_id", 362)).toString());
        tap(lic, text(R.string.lic_tab_complaints));
        pickToday(lic, R.id.aeps_support_from_date);
        pickToday(lic, R.id.aeps_support_to_date);
        waitFor(() -> shows(lic, "HC1001") && shows(lic, paid) && shows(lic, "Receipt not received"));
        tap(lic, text(R.string.aeps_closed));
        waitFor(() -> !shows(lic, "HC1001"));
        tap(lic, text(R.string.aeps_open));
        waitFor(() -> shows(lic, "HC1001"));
        EditText search = lic.findViewById(R.id.aeps_support_search_view);
        search.setText("HC1002");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !shows(lic, "HC1001") && shows(lic, text(R.string.no_data)));
    }

    @Test
    public void aSearchedPaymentOffersTheReceiptOrStatusCheckOfItsOwnStatus() throws Exception {
        Activity lic = twoPayments(R.string.lic_tab_transactions);
        waitFor(() -> shows(lic, online) && shows(lic, offline) && shows(lic, "Pending"));
        EditText search = lic.findViewById(R.id.lic_transaction_search_view);
        search.setText("345678912");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(lic, online) && !shows(lic, offline) && find(lic.getWindow().getDecorView(), text(R.string.Receipt)) != null);

        search.setText(POLICY);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(lic, offline) && !shows(lic, online));
        tap(lic, text(R.string.Check_Status), false);
        dialog("Transaction " + offline + " is Successful");
    }
}
