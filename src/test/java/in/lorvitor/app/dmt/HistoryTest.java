package in.lorvitor.app.dmt;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.dmt.DmtScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandInServer;

/** F7 the history with status, receipt and complaint; F8 the report by date and status. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final StandInServer server = StandInServer.start();
    private String sent, pending;

    @After
    public void stop() {
        server.stop();
    }

    /** The host with two earlier transfers (one IMPS, one NEFT), on the History tab. */
    private Activity history() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        String beneficiary = earlierBeneficiary(server);
        sent = earlierTransfer(server, beneficiary, 1000, true);
        pending = earlierTransfer(server, beneficiary, 2000, false);
        tap(dmt, text(R.string.dmt_tab_history), false);
        waitFor(() -> shows(dmt, sent) && shows(dmt, pending));
        return dmt;
    }

    @Test
    public void theHistoryListsTransfersWithTheirStatusAndLeadsToAComplaint() throws Exception {
        Activity dmt = history();
        assertTrue(shows(dmt, "Successful") && shows(dmt, "Pending"));
        tap(dmt, text(R.string.Check_Status), false);
        dialog(server.dmt.transactions.get(1).getString("message"));
        ShadowDialog.getLatestDialog().dismiss();

        EditText search = dmt.findViewById(R.id.aeps_transaction_search_view);
        search.setText(sent);
        waitFor(() -> !shows(dmt, pending));
        assertTrue(shows(dmt, sent));
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> dmt.findViewById(R.id.rvHistory).isShown() && shows(dmt, sent) && !shows(dmt, pending));
        tap(dmt, text(R.string.Receipt), false);
        dialog(text(R.string.Trn_ID_colon) + sent);
        assertFalse(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.Send_More), false) != null);
        ShadowDialog.getLatestDialog().dismiss();
        dmt.findViewById(R.id.flComplain).performClick();
        Intent complaint = shadowOf(dmt).getNextStartedActivity();
        assertEquals(sent, complaint.getStringExtra("transactionId"));
        assertEquals("1", complaint.getStringExtra("complaintType"));
        // a cleared search lists the history again
        search.setText("");
        rows(dmt, R.id.rvHistory, 2);
    }

    @Test
    public void theReportListsTodaysTransfersByStatus() throws Exception {
        Activity dmt = history();
        tap(dmt, text(R.string.dmt_tab_report), false);
        waitFor(() -> shows(dmt, sent) && shows(dmt, pending));
        tap(dmt, text(R.string.Pending), false);
        waitFor(() -> shows(dmt, pending) && !shows(dmt, sent));
    }
}
