package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import stub.server.Reply;
import stub.server.StandInServer;

/** U2 a complaint raised from the help centre with a screenshot; U3 the older form; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String error(Activity form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void aComplaintIsRaisedFromTheHelpCentreWithAScreenshot() throws Exception {
        Activity help = fromMenu(server, R.string.start_menu_help);
        tap(help, text(R.string.help_tab_complaints));
        tap(help, R.id.fabNewComplaint);
        ShadowActivity.IntentForResult opened = shadowOf(help).getNextStartedActivityForResult();
        Activity form = start(opened.intent);
        assertEquals(text(R.string.Select_Service), ((TextInputLayout) form.findViewById(R.id.tilAddComplaintComplaintType)).getHint().toString());
        tap(form, R.id.etAddComplaintComplaintType);
        pick("Cash Collection");
        tap(form, R.id.etAddComplaintIssueType);
        pick("Transaction pending too long");
        type(form, R.id.etAddComplaintTransactionId, "CC20001");
        type(form, R.id.etAddComplaintComment, "Cash collected but not credited");
        tap(form, R.id.ivAddComplaintDocumentUpload);
        String screenshot = pickPicture(form);

        tap(form, R.id.btAddComplaintRaiseComplaint);
        tapDialog(text(R.string.Your_complaint_successfully_registered_with_us), text(R.string.Okay));
        waitFor(form::isFinishing);
        JSONObject complaint = server.helpProfile.complaints.get(0);
        assertEquals("Cash Collection", complaint.getString("complaintType"));
        assertEquals("Transaction pending too long", complaint.getString("issueType"));
        assertEquals("CC20001", complaint.getString("transactionId"));
        assertArrayEquals(Files.readAllBytes(new File(screenshot).toPath()), server.helpProfile.documents.get(complaint.getInt("documentId")));

        shadowOf(help).receiveResult(opened.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> find(help.getWindow().getDecorView(), "HC1001") != null);
        assertTrue(find(help.getWindow().getDecorView(), "Cash collected but not credited") != null);
    }

    @Test
    public void theOlderFormRaisesAComplaintAndHandsTheMessageBack() throws Exception {
        signedIn(server);
        Intent intent = new Intent(app(), RaiseComplaintScreen.class).putExtra("complaintType", "29").putExtra("isService", true)
                .putExtra("transactionId", "CD3001");
        Activity form = start(intent);
        waitFor(() -> "CD3001".equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
        tap(form, R.id.etAddComplaintComplaintType);
        pick("Cash Deposit");
        tap(form, R.id.etAddComplaintIssueType);
        pick("Amount debited, service not given");
        type(form, R.id.etAddComplaintComment, "Deposit not reflected");
        StandInServer.Route raise = server.route("/api/complaint");
        server.on("/api/complaint", call -> new Reply(500, "{}", "application/json"));
        tap(form, R.id.btAddComplaintRaiseComplaint);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // a send that fails keeps the complaint as typed, to send again
        assertEquals("Deposit not reflected", ((EditText) form.findViewById(R.id.etAddComplaintComment)).getText().toString());
        server.on("/api/complaint", raise);
        tap(form, R.id.btAddComplaintRaiseComplaint);
        tapDialog(text(R.string.Your_complaint_successfully_registered_with_us), text(R.string.Okay));
        waitFor(form::isFinishing);
        assertEquals("Complaint HC1001 registered", shadowOf(form).getResultIntent().getStringExtra("Message"));
        JSONObject complaint = server.helpProfile.complaints.get(0);
        assertEquals("Cash Deposit", complaint.getString("complaintType"));
        assertEquals("CD3001", complaint.getString("transactionId"));
    }

    @Test
    public void aComplaintNeedsATypeAnIssueAndAComment() {
        signedIn(server);
        Activity form = start(new Intent(app(), AddComplaintActivity.class).putExtra("complaintType", "27").putExtra("isService", true)
                .putExtra("transactionId", "CC20002").putExtra("IS_HELP_CENTER", false).putExtra("SCREENSHOT_PATH", ""));
        waitFor(() -> "CC20002".equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
        tap(form, R.id.btAddComplaintRaiseComplaint);
        assertEquals(text(R.string.Select_valid_Complaint_type), error(form, R.id.tilAddComplaintComplaintType));

        tap(form, R.id.etAddComplaintComplaintType);
        pick("Cash Collection");
        waitFor(() -> form.findViewById(R.id.btAddComplaintRaiseComplaint).isEnabled());
        tap(form, R.id.btAddComplaintRaiseComplaint);
        assertEquals(null, error(form, R.id.tilAddComplaintComplaintType));
        assertEquals(text(R.string.Select_valid_Issue_type), error(form, R.id.tilAddComplaintIssueType));

        tap(form, R.id.etAddComplaintIssueType);
        pick("Other");
        type(form, R.id.etAddComplaintComment, "   ");
        waitFor(() -> form.findViewById(R.id.btAddComplaintRaiseComplaint).isEnabled());
        tap(form, R.id.btAddComplaintRaiseComplaint);
        assertEquals(text(R.string.Comments_are_mandatory), error(form, R.id.tilAddComplaintComment));
        assertTrue(server.helpProfile.complaints.isEmpty());
    }
}
