package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import lib.app.core.printer.PrinterStream;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/** K3 the accounts opened: a status check settles a pending one, its receipt prints and goes to WhatsApp, a complaint is raised on one. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPendingAccountIsSettledByItsStatusCheckAndItsReceiptPrintedAndShared() throws Exception {
        Activity dashboard = dashboard(server);
        String id = earlierAccount(server, "9123456789", "ABCDE1234F");
        tab(dashboard, R.string.saving_tab_transactions);
        waitFor(() -> shows(dashboard, id) && shows(dashboard, "Pending"));
        tap(dashboard, text(R.string.Check_Status));
        assertTrue(dialogTexts("#" + id).contains(text(R.string.Status_colon_space) + "Successful"));
        assertEquals("Successful", server.saving.accounts.get(0).getString("status"));

        tap(dashboard, text(R.string.Receipt));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fabPrintReceipt) != null);
        Dialog receipt = ShadowDialog.getLatestDialog();
        String account = server.saving.accounts.get(0).getString("accountNumber");
        assertTrue(texts(receipt.getWindow().getDecorView()).contains(account));
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains("Ravi Joshi"));
        assertTrue(PrinterStream.printed.toString().contains(account));

        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog share = dialog(text(R.string.Share_image));
        ((EditText) share.findViewById(R.id.etShareWhatsAppMobNo)).setText("9876543219");
        share.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals("9876543219", contacts.contacts.get(1L)[1]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent sent = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("919876543219@s.whatsapp.net", sent.getStringExtra("jid"));
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertTrue(contacts.contacts.isEmpty());
    }

    @Test
    public void aComplaintOnAnAccountOpensTheComplaintFormForIt() throws Exception {
        Activity dashboard = dashboard(server);
        String id = earlierAccount(server, "9123456789", "ABCDE1234F");
        server.saving.accounts.get(0).put("insertedOn", "05-Mar-2024 12:30:00");
        tab(dashboard, R.string.saving_tab_transactions);
        waitFor(() -> shows(dashboard, id));
        // the row's time is the one the server gave, not 00:30:00
        assertTrue(find(dashboard.getWindow().getDecorView(), "12:30:00") != null);
        tap(dashboard, text(R.string.saving_complaint));
        Activity form = start(shadowOf(dashboard).getNextStartedActivityForResult().intent);
        waitFor(() -> id.equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
    }
}
