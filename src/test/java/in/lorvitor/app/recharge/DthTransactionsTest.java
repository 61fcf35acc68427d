package in.lorvitor.app.recharge;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** Q4 the DTH recharges made: the report by status and dates, the transactions (status check, search, complaint) and the complaints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DthTransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReportTransactionsAndComplaintsListTheDthRecharges() throws Exception {
        String done = earlierRecharge(server, "DTH_RECHARGE", dthRecharge("1012345678", 11, 299));
        String waiting = earlierRecharge(server, "DTH_RECHARGE", dthRecharge("41234567", 14, 153));
        post(server, "/api/raise-complaint", "{\"service_id\":11,\"transaction_id\":\"" + done
                + "\",\"issue_type\":{\"issue_id\":112},\"comments\":\"Channels still off\"}");
        Activity host = dth(server);
        tap(host, text(R.string.recharge_tab_report));
        waitFor(() -> shows(host, done) && shows(host, waiting) && shows(host, "Sun Direct"));
        lastTwoDays(host, R.id.aeps_report_from_date, R.id.aeps_report_to_date);
        tap(host, text(R.string.aeps_pending));
        waitFor(() -> shows(host, waiting) && !shows(host, done));

        tap(host, text(R.string.recharge_tab_transactions));
        waitFor(() -> shows(host, done) && shows(host, waiting));
        tap(host, text(R.string.aeps_check_status));
        assertTrue(dialogTexts("#" + waiting).contains(text(R.string.Status_colon_space) + "Successful"));
        assertEquals("Successful", server.recharge.recharges.get(1).getString("status"));
        type(host, R.id.aeps_transaction_search_view, "4123");
        ((EditText) host.findViewById(R.id.aeps_transaction_search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, waiting) && !shows(host, done));
        tap(host, text(R.string.aeps_complain));
        Intent form = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("11", form.getStringExtra("complaintType"));
        assertEquals(waiting, form.getStringExtra("transactionId"));

        tap(host, text(R.string.recharge_tab_complaints));
        lastTwoDays(host, R.id.aeps_support_from_date, R.id.aeps_support_to_date);
        waitFor(() -> shows(host, "HC1001") && shows(host, "Channels still off") && shows(host, done));
        tap(host, text(R.string.Closed));
        waitFor(() -> !shows(host, "HC1001"));
    }
}
