package in.lorvitor.app.recharge;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** Q2 the mobile recharges made: the report by status and dates, the transactions with a pending one's status check, the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MobileTransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReportAndTheTransactionsListTheRechargesAndAPendingOneIsCheckedAndFound() throws Exception {
        String done = earlierRecharge(server, "MOBILE_RECHARGE", mobileRecharge("9812345670", 1, 199));
        String waiting = earlierRecharge(server, "MOBILE_RECHARGE", mobileRecharge("9123456789", 4, 100));
        Activity host = mobile(server);
        tap(host, text(R.string.recharge_tab_report));
        waitFor(() -> shows(host, done) && shows(host, waiting));
        lastTwoDays(host, R.id.aeps_report_from_date, R.id.aeps_report_to_date);
        tap(host, text(R.string.aeps_pending));
        waitFor(() -> shows(host, waiting) && !shows(host, done));

        tap(host, text(R.string.recharge_tab_transactions));
        waitFor(() -> shows(host, done) && shows(host, waiting));
        tap(host, text(R.string.aeps_check_status));
        assertTrue(dialogTexts("#" + waiting).contains(text(R.string.Status_colon_space) + "Successful"));
        assertEquals("Successful", server.recharge.recharges.get(1).getString("status"));
        type(host, R.id.aeps_transaction_search_view, "91234");
        ((EditText) host.findViewById(R.id.aeps_transaction_search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, waiting) && !shows(host, done));
    }
}
