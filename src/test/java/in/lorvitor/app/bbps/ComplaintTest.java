package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.bbps.activity.RaiseComplaintScreen;
import stub.server.StandInServer;

/** G5: a complaint raised about a bill payment from its row, then listed with the complaints. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aComplaintRaisedFromATransactionIsListed() throws Exception {
        Activity host = bbps(server, R.string.Bill_Payment);
        String water = earlier(server, "201", "Connection ID", "PMC12345", 450);
        tap(host, text(R.string.lic_tab_transactions));
        tap(host, text(R.string.Complain));

        Activity form = start(started(host).intent);
        waitFor(() -> "Bill Payment".equals(RaiseComplaintScreen.complaintTypeEdit.getText().toString())
                && water.equals(((RaiseComplaintScreen) form).transactionIdEdit.getText().toString()));
        tap(form, R.id.aepsEdtIssueType);
        choose("Amount debited, bill not paid");
        type(form, R.id.aepsEdtComment, "Paid twice for the same connection");
        tap(form, R.id.aeps_btn_raise_complaint);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject complaint = server.bbps.complaints.get(0);
        assertEquals(water, complaint.getString("transactionId"));
        assertEquals("Amount debited, bill not paid", complaint.getString("issueType"));

        tap(host, text(R.string.lic_tab_complaints));
        waitFor(() -> shows(host, "B8001") && shows(host, "Paid twice for the same connection"));
    }
}
