package in.lorvitor.app.cashdep;

import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.cashdep.CashDepositScreens.ACCOUNT;
import static in.lorvitor.app.cashdep.CashDepositScreens.MOBILE;
import static in.lorvitor.app.cashdep.CashDepositScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ICICICashDepositDashboard;
import lib.app.core.printer.PrinterStream;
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
    }
}
