package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.earlier;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static in.lorvitor.app.lic.LicScreens.earlierPayment;
import static in.lorvitor.app.recharge.RechargeScreens.earlierApplication;
import static in.lorvitor.app.recharge.RechargeScreens.earlierRecharge;
import static in.lorvitor.app.recharge.RechargeScreens.mobileRecharge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** B8 the ledger for a date range, from the menu; the date checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.getTime());
    }

    private Activity ledger() {
        return next(menuEntry(server, text(R.string.Ledger)));
    }

    @Test
    public void theLedgerListsTheWalletMovementsOfTheDatesWithTheBalanceAfterEach() throws Exception {
        earlierWithdrawal(server, 2000);
        Activity ledger = ledger();
        type(ledger, R.id.etLedgerFromDate, day(1));
        type(ledger, R.id.etLedgerToDate, day(0));
        waitFor(() -> shows(ledger, "AEPS1"));
        assertTrue(shows(ledger, "2000.00"));
        assertTrue(shows(ledger, "14500.50"));
        assertTrue(shows(ledger, text(R.string.Cr)));

        type(ledger, R.id.etLedgerFromDate, day(5));
        type(ledger, R.id.etLedgerToDate, day(3));
        waitFor(() -> !shows(ledger, "AEPS1"));
    }

    @Test
    public void eachRowShowsTheWalletBalanceAfterItAndTheDashboardCountsThem() throws Exception {
        List<String> balances = new ArrayList<>();
        Runnable noteBalance = () -> balances.add(String.format(Locale.ROOT, "%.2f", server.accounts.balance));
        signedIn(server);
        server.accounts.grant("LIC");
        earlierPayment(server, "345678912", "9834567892", "Online");
        noteBalance.run();
        earlierRecharge(server, "MOBILE_RECHARGE", mobileRecharge("9812345670", 1, 199));
        noteBalance.run();
        earlierApplication(server, "Kiran Joshi", "9812345670", "Physical PAN");
        noteBalance.run();
        server.accounts.grant("BBPS");
        earlier(server, "201", "Connection ID", "PMC12345", 450);
        noteBalance.run();

        Activity ledger = ledger();
        type(ledger, R.id.etLedgerFromDate, day(0));
        type(ledger, R.id.etLedgerToDate, day(0));
        rows(ledger, R.id.rvLedgerReport, 4);
        for (String balance : balances) assertTrue(balance, shows(ledger, balance));
        Activity home = business(server);
        waitFor(() -> shown(home, R.id.tvDashboardUserTransactionCount).equals("4"));
    }

    @Test
    public void aToDateBeforeTheFromDateShowsItsMessageAndAMissingDateAsksForBoth() {
        Activity ledger = ledger();
        type(ledger, R.id.etLedgerFromDate, day(0));
        assertEquals(text(R.string.Fill_all_fields), ShadowToast.getTextOfLatestToast());
        type(ledger, R.id.etLedgerToDate, day(2));
        waitFor(() -> shows(ledger, "The to date is before the from date"));
    }
}
