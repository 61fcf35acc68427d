package in.lorvitor.app.khata;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.khata.KhataScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** The rules the khata jobs rest on: the purchase, the account form's checks and a mobile taken, the entry forms' checks, the ledger's dates. */
@RunWith(RobolectricTestRunner.class)
public class KhataRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static CharSequence error(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getError();
    }

    @Test
    public void theKhataCardAsksForThePurchaseUntilTheServiceIsBought() {
        signedIn(server);
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> shows(home, text(R.string.Khata)));
        find(home.getWindow().getDecorView(), text(R.string.Khata), true).performClick();
        dialogTexts(text(R.string.start_service_not_purchased));
    }

    @Test
    public void theAccountFormFlagsTheFirstFieldThatFailsAndAMobileHasOneKhataInABook() throws Exception {
        account(server, "Customer", "Ravi Kumar", "9812345670", "");
        Activity host = host(server);
        tap(host, text(R.string.khata_create_account));
        tap(host, R.id.btCreateKhataAccountSave);
        assertEquals(text(R.string.Please_enter_Name), error(host, R.id.etCreateKhataAccountName));
        type(host, R.id.etCreateKhataAccountName, "Ra");
        tap(host, R.id.btCreateKhataAccountSave);
        assertEquals(text(R.string.Name_validity_msg), error(host, R.id.etCreateKhataAccountName));
        type(host, R.id.etCreateKhataAccountName, "Ravi K");
        type(host, R.id.etCreateKhataAccountMobile, "98123");
        tap(host, R.id.btCreateKhataAccountSave);
        assertEquals(text(R.string.Mobile_Number_validity), error(host, R.id.etCreateKhataAccountMobile));
        type(host, R.id.etCreateKhataAccountMobile, "5812345670");
        tap(host, R.id.btCreateKhataAccountSave);
        assertEquals(text(R.string.mobileError), error(host, R.id.etCreateKhataAccountMobile));
        type(host, R.id.etCreateKhataAccountMobile, "9812345670");
        type(host, R.id.etCreateKhataAccountEmail, "ravi@");
        tap(host, R.id.btCreateKhataAccountSave);
        assertEquals(text(R.string.Please_enter_valid_email_id), error(host, R.id.etCreateKhataAccountEmail));
        assertEquals(1, server.khata.accounts.size());

        type(host, R.id.etCreateKhataAccountEmail, "");
        tap(host, R.id.btCreateKhataAccountSave);
        tapDialog("The customer Ravi Kumar has khata KH1001 with 9812345670", text(R.string.Okay));
        tap(host, text(R.string.khata_supplier));
        tap(host, R.id.btCreateKhataAccountSave);
        dialog("Khata KH1002 opened for Ravi K");
        assertEquals("Supplier", server.khata.accounts.get(1).getString("type"));
    }

    @Test
    public void anEntryWithNoAmountAsksForItAndAReceiptIsDueToday() throws Exception {
        String ravi = account(server, "Customer", "Ravi Kumar", "9812345670", "");
        entry(server, ravi, "Sale", "750", 2);
        Activity host = host(server);
        tapRow(host, "Ravi Kumar", R.string.khata_new_entry);
        Activity entry = next(host);
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Please_enter_amount), error(entry, R.id.etKhataEntryAmount));
        type(entry, R.id.etKhataEntryAmount, "0");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Please_enter_valid_amount), error(entry, R.id.etKhataEntryAmount));
        type(entry, R.id.etKhataEntryAmount, "300");
        type(entry, R.id.etKhataEntryService, "TV");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Service_should_contain_minimum_3_letters), error(entry, R.id.etKhataEntryService));

        tap(entry, text(R.string.Receipt));
        type(entry, R.id.etKhataEntryMode, "UP");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Mode_should_contain_minimum_3_letters), error(entry, R.id.etKhataEntryMode));
        type(entry, R.id.etKhataEntryMode, "Cash");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Please_enter_remark), error(entry, R.id.etKhataEntryRemark));
        assertEquals(1, server.khata.entries.size());
        type(entry, R.id.etKhataEntryRemark, "Paid at the shop");
        tap(entry, R.id.btKhataEntrySubmit);
        dialog("Receipt of Rs 300.00 added to the khata of Ravi Kumar; due Rs 450.00");
        assertEquals(String.format("%tF", Calendar.getInstance()), server.khata.entries.get(1).getString("dueDate"));
    }

    @Test
    public void aPurchaseWithTooShortAServiceIsFlaggedAndNotSent() throws Exception {
        account(server, "Supplier", "Mohan Traders", "9876501234", "");
        Activity host = host(server);
        tap(host, text(R.string.Payable));
        tapRow(host, "Mohan Traders", R.string.khata_new_entry);
        Activity entry = next(host);
        type(entry, R.id.etKhataEntryAmount, "2400");
        type(entry, R.id.etKhataEntryService, "Oi");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Service_should_contain_minimum_3_letters), error(entry, R.id.etKhataEntryService));
        type(entry, R.id.etKhataEntryService, "Oil tins");
        tap(entry, R.id.btKhataEntrySubmit);
        assertEquals(text(R.string.Please_enter_remark), error(entry, R.id.etKhataEntryRemark));
        assertTrue(server.khata.entries.isEmpty());
    }

    @Test
    public void aLedgerFromADayAfterItsToDateShowsWhyNothingIsListed() throws Exception {
        entry(server, account(server, "Customer", "Ravi Kumar", "9812345670", ""), "Sale", "750", 10);
        Activity host = host(server);
        tapRow(host, "Ravi Kumar", R.string.Ledger);
        Activity ledger = next(host);
        rows(ledger, R.id.rvKhataLedger, 1);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -40);
        pick(ledger, R.id.etKhataLedgerToDate, day);
        waitFor(() -> shows(ledger, "The from date is after the to date") && !shows(ledger, "750.00"));
    }
}
