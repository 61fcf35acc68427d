package in.lorvitor.app.khata;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.khata.KhataScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.PayoutDashboardActivity;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;
import stub.server.StandInServer;

/** S1-S6: the khata book from the home's Khata card: the accounts, a new account, entries, a ledger, collecting and settling dues. */
@RunWith(RobolectricTestRunner.class)
public class KhataJobsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theBooksListTheirAccountsWithTheirDuesAndACustomerIsFoundAndCalled() throws Exception {
        String ravi = account(server, "Customer", "Ravi Kumar", "9812345670", "ravi@mail.example");
        entry(server, ravi, "Sale", "750", 3);
        entry(server, ravi, "Receipt", "200", 1);
        account(server, "Customer", "Meena Shah", "9823456781", "");
        entry(server, account(server, "Supplier", "Mohan Traders", "9876501234", ""), "Purchase", "2400", 2);
        Activity host = host(server);
        waitFor(() -> shows(host, "Ravi Kumar") && shows(host, "550.0") && shows(host, "Meena Shah") && !shows(host, "Mohan Traders"));

        type(host, R.id.etKhataHomeSearch, "9823");
        ((EditText) host.findViewById(R.id.etKhataHomeSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, "Meena Shah") && !shows(host, "Ravi Kumar"));
        tapRow(host, "Meena Shah", R.string.khata_call);
        tapDialog("9823456781");
        Intent call = nextIntent(host);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9823456781", call.getDataString());

        tap(host, text(R.string.Payable));
        waitFor(() -> shows(host, "Mohan Traders") && shows(host, "2400.0") && !shows(host, "Ravi Kumar"));
    }

    @Test
    public void aNewCustomersAccountIsOpenedAndListedWithNothingDue() throws Exception {
        Activity host = host(server);
        tap(host, text(R.string.khata_create_account));
        type(host, R.id.etCreateKhataAccountName, "Ravi Kumar");
        type(host, R.id.etCreateKhataAccountMobile, "9812345670");
        type(host, R.id.etCreateKhataAccountEmail, "ravi@mail.example");
        type(host, R.id.etCreateKhataAccountShopName, "Ravi Stores");
        type(host, R.id.etCreateKhataAccountAddress, "4 Station Road");
        tap(host, R.id.btCreateKhataAccountSave);
        tapDialog("Khata KH1001 opened for Ravi Kumar", text(R.string.Okay));
        JSONObject account = server.khata.accounts.get(0);
        assertEquals("Customer", account.getString("type"));
        assertEquals("9812345670 ravi@mail.example Ravi Stores 4 Station Road", account.getString("mobile") + " " + account.getString("email")
                + " " + account.getString("shopName") + " " + account.getString("address"));
        waitFor(() -> shows(host, "Ravi Kumar") && shows(host, "0.0"));
        assertFalse(shows(host, text(R.string.khata_payment_link)));
    }

    @Test
    public void aSaleOnACustomersKhataRaisesItsDue() throws Exception {
        account(server, "Customer", "Ravi Kumar", "9812345670", "");
        Activity host = host(server);
        tapRow(host, "Ravi Kumar", R.string.khata_new_entry);
        Activity entry = next(host);
        type(entry, R.id.etKhataEntryAmount, "750");
        type(entry, R.id.etKhataEntryService, "Mobile recharge");
        type(entry, R.id.etKhataEntryRemark, "On credit");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 15);
        pick(entry, R.id.etKhataEntryDueDate, due);
        tap(entry, R.id.btKhataEntrySubmit);
        tapDialog("Sale of Rs 750.00 added to the khata of Ravi Kumar; due Rs 750.00", text(R.string.Okay));
        assertTrue(entry.isFinishing());
        JSONObject sale = server.khata.entries.get(0);
        assertEquals("Mobile recharge On credit " + String.format("%tF %tF", Calendar.getInstance(), due),
                sale.getString("serviceMode") + " " + sale.getString("remark") + " " + sale.getString("txnDate") + " " + sale.getString("dueDate"));
    }

    @Test
    public void aPaymentToASupplierLowersWhatIsOwed() throws Exception {
        entry(server, account(server, "Supplier", "Mohan Traders", "9876501234", ""), "Purchase", "2400", 2);
        Activity host = host(server);
        tap(host, text(R.string.Payable));
        tapRow(host, "Mohan Traders", R.string.khata_new_entry);
        Activity entry = next(host);
        tap(entry, text(R.string.khata_payment));
        type(entry, R.id.etKhataEntryAmount, "1000");
        type(entry, R.id.etKhataEntryMode, "UPI");
        type(entry, R.id.etKhataEntryReference, "UTR778899");
        type(entry, R.id.etKhataEntryRemark, "Part payment");
        tap(entry, R.id.btKhataEntrySubmit);
        dialog("Payment of Rs 1000.00 added to the khata of Mohan Traders; due Rs 1400.00");
        assertEquals("UPI UTR778899", server.khata.entries.get(1).getString("serviceMode") + " " + server.khata.entries.get(1).getString("reference"));
    }

    @Test
    public void aCustomersLedgerShowsTheEntriesOfTheDatesChosenAndMailsTheCustomer() throws Exception {
        String ravi = account(server, "Customer", "Ravi Kumar", "9812345670", "ravi@mail.example");
        entry(server, ravi, "Sale", "900", 60);
        entry(server, ravi, "Sale", "750", 10);
        entry(server, ravi, "Receipt", "200", 0);
        Activity host = host(server);
        tapRow(host, "Ravi Kumar", R.string.Ledger);
        Activity ledger = next(host);
        rows(ledger, R.id.rvKhataLedger, 2);
        assertTrue(shows(ledger, "750.00") && shows(ledger, "Receipt") && !shows(ledger, "900.00"));

        Calendar twoMonthsAgo = Calendar.getInstance();
        twoMonthsAgo.add(Calendar.DAY_OF_MONTH, -61);
        pick(ledger, R.id.etKhataLedgerFromDate, twoMonthsAgo);
        rows(ledger, R.id.rvKhataLedger, 3);
        assertTrue(shows(ledger, "900.00"));

        tap(ledger, "ravi@mail.example");
        tapDialog("ravi@mail.example");
        Intent mail = nextIntent(ledger);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("ravi@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aDueIsCollectedByPaymentLinkAndASuppliersSettledByPayout() throws Exception {
        entry(server, account(server, "Customer", "Ravi Kumar", "9812345670", ""), "Sale", "550", 1);
        entry(server, account(server, "Supplier", "Mohan Traders", "9876501234", "mohan@mail.example"), "Purchase", "2400", 1);
        Activity host = host(server);
        tapRow(host, "Ravi Kumar", R.string.khata_payment_link);
        Intent link = nextIntent(host);
        assertEquals(PADashboardScreen.class.getName(), link.getComponent().getClassName());
        assertEquals("550.0 9812345670 1", link.getStringExtra("Amount") + " " + link.getStringExtra("Mobile_No") + " " + link.getIntExtra("receivableToken", 0));

        tap(host, text(R.string.Payable));
        tapRow(host, "Mohan Traders", R.string.khata_payment_link);
        Activity payout = next(host);
        assertEquals(PayoutDashboardActivity.class, payout.getClass());
        waitFor(() -> payout.findViewById(R.id.etPayoutHomeCustomerName) != null);
        assertEquals("Mohan Traders 2400.0 9876501234 mohan@mail.example", PayoutDashboardActivity.name + " " + PayoutDashboardActivity.amount
                + " " + PayoutDashboardActivity.mobile + " " + PayoutDashboardActivity.email);
        assertEquals("2400.0", ((EditText) payout.findViewById(R.id.etPayoutHomeAmount)).getText().toString());
    }
}
