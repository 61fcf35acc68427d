package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.helpprofile.HelpProfileScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.AddComplaintActivity;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import stub.server.StandInServer;

/** U2 a complaint about a transaction, with a screenshot from the gallery (cropped), raised from a transaction list; U3 the older form. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aComplaintAboutATransactionIsRaisedWithAScreenshot() throws Exception {
        signedIn(server);
        Intent intent = new Intent(app(), AddComplaintActivity.class).putExtra("complaintType", "27").putExtra("isService", true)
                .putExtra("transactionId", "CC20001").putExtra("IS_HELP_CENTER", false).putExtra("SCREENSHOT_PATH", "");
        Activity form = start(intent);
        waitFor(() -> "CC20001".equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
        tap(form, R.id.etAddComplaintComplaintType);
        pick("Cash Collection");
        tap(form, R.id.etAddComplaintIssueType);
        pick("Transaction pending too long");
        type(form, R.id.etAddComplaintComment, "Cash collected but not credited");

        tap(form, R.id.ivAddComplaintDocumentUpload);
        item("Choose from Gallery");
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        Activity cropper = start(crop.intent);
        tap(cropper, text(R.string.done_without_tab));
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        tap(form, R.id.btAddComplaintRaiseComplaint);
        tapDialog(text(R.string.Your_complaint_successfully_registered_with_us), text(R.string.Okay));
        waitFor(form::isFinishing);
        assertEquals("Complaint HC1001 registered", shadowOf(form).getResultIntent().getStringExtra("Message"));
        JSONObject complaint = server.helpProfile.complaints.get(0);
        assertEquals("Cash Collection", complaint.getString("complaintType"));
        assertEquals("Transaction pending too long", complaint.getString("issueType"));
        assertEquals("CC20001", complaint.getString("transactionId"));
        assertEquals(1, complaint.getInt("documentId"));
        byte[] cropped = java.nio.file.Files.readAllBytes(new java.io.File(crop.intent.getStringExtra("DestinationPath")).toPath());
        assertArrayEquals(cropped, server.helpProfile.documents.get(0));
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
        tap(form, R.id.btAddComplaintRaiseComplaint);
        tapDialog(text(R.string.Your_complaint_successfully_registered_with_us), text(R.string.Okay));
        waitFor(form::isFinishing);
        assertEquals("Complaint HC1001 registered", shadowOf(form).getResultIntent().getStringExtra("Message"));
        JSONObject complaint = server.helpProfile.complaints.get(0);
        assertEquals("Cash Deposit", complaint.getString("complaintType"));
        assertEquals("CD3001", complaint.getString("transactionId"));
        assertEquals("Deposit not reflected", complaint.getString("comment"));
    }
}
