package in.lorvitor.app.cashdep;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.rows;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.cashdep.CashDepositScreens.ACCOUNT;
import static in.lorvitor.app.cashdep.CashDepositScreens.LATE;
import static in.lorvitor.app.cashdep.CashDepositScreens.MOBILE;
import static in.lorvitor.app.cashdep.CashDepositScreens.deposited;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ICICICashDepositDashboard;
import in.lorvitor.app.activity.RaiseComplaintScreen;
import lib.app.core.printer.PrinterStream;
import stub.device.ContactsProvider;
import stub.server.StandInServer;

/** Jobs J1-J4, each from the notification that links to the cash deposit, after the test granted the service on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashDepositJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void j1DepositCreditsTheAccountAndItsReceiptPrintsAndShares() {
        Activity host = CashDepositScreens.host(server);
        assertEquals(ICICICashDepositDashboard.class, host.getClass());
        Dialog sheet = CashDepositScreens.otpSheet(host, ACCOUNT, "1500");
        waitFor(() -> server.cashDeposit.otpSentTo(MOBILE) != null);
        CashDepositScreens.enter(sheet, server.cashDeposit.otpSentTo(MOBILE), R.string.Verify);
        assertTrue(dialogTexts(text(R.string.Request_Completed)).contains(text(R.string.Beneficiary_Name_new_line) + "Meena Sharma"));
        tapDialog(text(R.string.Okay));
        tap(sheet.getWindow().getDecorView(), text(R.string.Deposit));
        tapDialog("Rs 1500.00 deposited to account " + ACCOUNT + " of Meena Sharma", text(R.string.Okay));
        assertEquals(12500.50 - 1500 + 3 - 0.15, server.accounts.balance, 0.001);
        assertEquals(8200 + 1500, server.cashDeposit.accounts.get(ACCOUNT).optDouble("balance"), 0.001);

        tap(host, text(R.string.cashdep_tab_transactions));
        tap(rows(host, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_receipt));
        Dialog receipt = dialog(text(R.string.Your_transaction_was_successful));
        assertTrue(dialogTexts("Trn ID:CD100001").contains("Meena Sharma"));
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Meena Sharma"));
        receipt.findViewById(R.id.fabShareReceipt).performClick();
        Intent share = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("transreceipt.png"));

        // shared on WhatsApp to the depositor's number, saved as a contact for it first
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        tap(rows(host, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_receipt));
        dialog(text(R.string.Your_transaction_was_successful)).findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog number = dialog(text(R.string.Share_image));
        assertEquals(MOBILE, ((EditText) number.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
        number.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        assertEquals(MOBILE, contacts.contacts.values().iterator().next()[1]);
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals("91" + MOBILE + "@s.whatsapp.net", chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra("jid"));
    }

    @Test
    public void j2ASearchedPendingDepositIsSettledByItsStatusCheckAndComplainedAbout() throws Exception {
        Activity host = CashDepositScreens.host(server);
        deposited(server, ACCOUNT, 1500);
        String pending = deposited(server, LATE, 2000);
        tap(host, text(R.string.cashdep_tab_transactions));
        rows(host, R.id.rvHistory, 2);
        EditText search = host.findViewById(R.id.aeps_transaction_search_view);
        search.setText(LATE);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(rows(host, R.id.rvHistory, 1).getChildAt(0), text(R.string.aeps_check_status));
        tapDialog(text(R.string.Status_colon_space) + "Successful", text(R.string.Okay));
        assertEquals(3100 + 2000, server.cashDeposit.accounts.get(LATE).optDouble("balance"), 0.001);
        tap(rows(host, R.id.rvHistory, 2).getChildAt(0), text(R.string.aeps_receipt));
        dialog("Trn ID:" + pending).findViewById(R.id.fabCloseReceipt).performClick();
        tap(rows(host, R.id.rvHistory, 2).getChildAt(0), text(R.string.aeps_complain));
        Intent complaint = nextIntent(host);
        assertEquals(RaiseComplaintScreen.class.getName(), complaint.getComponent().getClassName());
        assertEquals("29", complaint.getStringExtra("complaintType"));
        assertEquals(pending, complaint.getStringExtra("transactionId"));
    }

    @Test
    public void j3ReportShowsTheDepositsOfTheCheckedStatus() throws Exception {
        Activity host = CashDepositScreens.host(server);
        deposited(server, ACCOUNT, 1500);
        String pending = deposited(server, LATE, 700);
        tap(host, text(R.string.cashdep_tab_report));
        rows(host, R.id.rv_aeps_report, 2);
        type(host, R.id.aeps_report_from_date, today());
        type(host, R.id.aeps_report_to_date, today());
        tap(host, text(R.string.aeps_pending));
        List<String> shown = texts(rows(host, R.id.rv_aeps_report, 1));
        assertTrue(shown.contains(pending));
        assertTrue(shown.contains("Awaiting credit by the bank"));
    }

    @Test
    public void j4ComplaintsAboutDepositsAreListed() throws Exception {
        Activity host = CashDepositScreens.host(server);
        String id = deposited(server, ACCOUNT, 1500);
        post(server, "/api/raise-complaint", "{\"service_id\":29,\"transaction_id\":\"" + id
                + "\",\"issue_type\":{\"issue_id\":291},\"comments\":\"Deposit not credited\"}");
        tap(host, text(R.string.cashdep_tab_complaints));
        type(host, R.id.aeps_support_from_date, today());
        type(host, R.id.aeps_support_to_date, today());
        List<String> shown = texts(rows(host, R.id.rv_aeps_support_complaints, 1));
        assertTrue(shown.contains("HC1001"));
        assertTrue(shown.contains(id));
    }

    private static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }
}
