package in.lorvitor.app.dmt;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.dmt.DmtScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StandInServer;

/** F9 the complaint list and raising a money-transfer complaint from a transfer of the history (the comment is required). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aComplaintIsRaisedForATransferAndListed() throws Exception {
        Activity dmt = dmt(server);
        earlierSender(server);
        String sent = earlierTransfer(server, earlierBeneficiary(server), 1000, true);
        tap(dmt, text(R.string.dmt_tab_history), false);
        waitFor(() -> shows(dmt, sent));
        tap(dmt, R.id.flComplain);
        Activity form = start(shadowOf(dmt).getNextStartedActivityForResult().intent);
        waitFor(() -> shows(form, "Money Transfer"));
        assertTrue(shows(form, sent)); // the row's transaction id, not typed again
        tap(form, R.id.aepsEdtIssueType);
        choose("Sent to a wrong account");
        tap(form, R.id.aeps_btn_raise_complaint);
        waitFor(() -> ((TextInputLayout) form.findViewById(R.id.aepsEdtLytComment)).getError() != null);
        assertEquals(text(R.string.Comments_are_mandatory), ((TextInputLayout) form.findViewById(R.id.aepsEdtLytComment)).getError().toString());
        assertTrue(server.dmt.complaints.isEmpty());

        type(form, R.id.aepsEdtComment, "Beneficiary says the money went elsewhere");
        waitFor(() -> form.findViewById(R.id.aeps_btn_raise_complaint).isEnabled());
        tap(form, R.id.aeps_btn_raise_complaint);
        waitFor(form::isFinishing);
        JSONObject complaint = server.dmt.complaints.get(0);
        assertEquals(sent, complaint.getString("transaction_id"));
        assertEquals("Sent to a wrong account", complaint.getString("issue_name"));

        tap(dmt, text(R.string.dmt_tab_complaints), false);
        String id = complaint.getString("complain_id");
        waitFor(() -> shows(dmt, id));
        assertTrue(shows(dmt, "Open"));
    }
}
