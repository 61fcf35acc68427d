package in.lorvitor.app.payout;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.payout.PayoutScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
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
import stub.server.Reply;
import stub.server.StandInServer;

/** L1-L4: a payout to a customer, the payouts made, the report and the complaints, each from the home's Payout card. */
@RunWith(RobolectricTestRunner.class)
public class PayoutJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPayoutRequestedWithConsentDebitsTheWalletAndLeavesALinkForTheCustomer() throws Exception {
        Activity host = host(server);
        type(host, R.id.etPayoutHomeCustomerName, "Sunil Verma");
        type(host, R.id.etPayoutHomeEmailId, "sunil@mail.example");
        type(host, R.id.etPayoutHomeMobileNo, "9123456780");
        type(host, R.id.etPayoutHomeAmount, "1500");
        type(host, R.id.etPayoutHomeDescription, "Supplier bill");
        tap(host, R.id.cbPayoutHome);
        tap(host, R.id.btPayoutHomeSubmit);
        assertTrue(dialogTexts(text(R.string.Success)).toString().contains("Payout PO100001 of Rs 1500.00 requested"));
        JSONObject payout = server.payout.payouts.get(0);
        assertEquals("Pending", payout.getString("status"));
        assertEquals(server.url() + "/payout/PO100001", payout.getString("link"));
        assertEquals(12500.50 - 1505.90, server.accounts.balance, 0.001);
        assertEquals("", ((EditText) host.findViewById(R.id.etPayoutHomeCustomerName)).getText().toString());
    }

    @Test
    public void aPayoutPaidToTheCustomersAccountIsFoundByItsStatusCheckAndItsReceiptPrintedAndShared() throws Exception {
        String id = earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_transactions));
        waitFor(() -> shows(host, id) && shows(host, "Pending"));
        customerGives(server, id, "123456789012", "SBIN0001234");
        tap(host, text(R.string.Check_Status));
        assertTrue(dialogTexts("#" + id).contains(text(R.string.Status_colon_space) + "Successful"));
        waitFor(() -> shows(host, "Successful"));

        tap(host, text(R.string.Receipt));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fabPrintReceipt) != null);
        Dialog receipt = ShadowDialog.getLatestDialog();
        String rrn = server.payout.payouts.get(0).getString("prnNo");
        assertTrue(texts(receipt.getWindow().getDecorView()).containsAll(Arrays.asList(rrn, "1500.00", "9123456780")));
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains(text(R.string.Payout_Receipt)));
        assertTrue(PrinterStream.printed.toString().contains(rrn));

        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        receipt.findViewById(R.id.fabShareToWhatsApp).performClick();
        Dialog share = dialog(text(R.string.Share_image));
        assertEquals("9123456780", ((EditText) share.findViewById(R.id.etShareWhatsAppMobNo)).getText().toString());
        share.findViewById(R.id.btnShareWhatsAppMobNoShareDialog).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent sent = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("919123456780@s.whatsapp.net", sent.getStringExtra("jid"));
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        assertTrue(contacts.contacts.isEmpty());
    }

    @Test
    public void aPendingPayoutsLinkIsCopiedAndItsCancelRefundsTheWallet() throws Exception {
        String id = earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_transactions));
        tap(host, text(R.string.payout_copy_link));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/payout/" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(host, text(R.string.payout_cancel));
        tapDialog(text(R.string.cancel_payout_msg) + "1500.00", text(R.string.Yes));
        assertTrue(dialogTexts(text(R.string.Success)).toString().contains("Payout " + id + " cancelled; Rs 1505.90 credited"));
        assertEquals("Refunded", server.payout.payouts.get(0).getString("status"));
        assertEquals(12500.50, server.accounts.balance, 0.001);
        waitFor(() -> shows(host, "Refunded"));
    }

    @Test
    public void theSearchFindsAPayoutByItsCustomersMobileAndItsComplaintOpensTheComplaintForm() throws Exception {
        earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        String id = earlierPayout(server, "Rekha Nair", "9988776655", "700");
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_transactions));
        type(host, R.id.etPayoutTransactionSearch, "99887");
        ((EditText) host.findViewById(R.id.etPayoutTransactionSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, id) && !shows(host, "PO100001"));
        tap(host, text(R.string.payout_complain));
        Activity form = start(shadowOf(host).getNextStartedActivityForResult().intent);
        waitFor(() -> id.equals(((EditText) form.findViewById(R.id.etAddComplaintTransactionId)).getText().toString()));
    }

    @Test
    public void theReportListsThePayoutsOfTheDatesAndStatusChosen() throws Exception {
        String paid = earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        String pending = earlierPayout(server, "Rekha Nair", "9988776655", "700");
        customerGives(server, paid, "987654321098", "PUNB0004321");
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_report));
        waitFor(() -> shows(host, paid) && shows(host, pending));
        lastTwoDays(host, R.id.etFromDatePayoutReport, R.id.etToDatePayoutReport);
        tap(host, "Successful");
        waitFor(() -> shows(host, paid) && !shows(host, pending));
        tap(host, "Pending");
        waitFor(() -> shows(host, pending) && !shows(host, paid));
    }

    @Test
    public void aReportRefusedWithoutAMessageEndsTheLoadingWithTheGenericError() throws Exception {
        server.on("/api/payout-report", call -> new Reply(500, "{}", "application/json"));
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_report));
        waitFor(() -> shows(host, text(R.string.something_wrong)));
    }

    @Test
    public void theComplaintsRaisedOnPayoutsAreListedForTheDatesAndStatusChosen() throws Exception {
        String id = earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        post(server, "/api/raise-complaint", new JSONObject().put("service_id", 30).put("transaction_id", id)
                .put("issue_type", new JSONObject().put("issue_id", 301)).put("comments", "Customer got nothing").toString());
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_complaints));
        lastTwoDays(host, R.id.aeps_support_from_date, R.id.aeps_support_to_date);
        waitFor(() -> shows(host, "HC1001"));
        assertTrue(shows(host, "Customer got nothing") && shows(host, id) && shows(host, "Open"));
        tap(host, text(R.string.Closed));
        waitFor(() -> !shows(host, "HC1001"));
    }
}
