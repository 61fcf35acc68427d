package in.lorvitor.app.lic;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.lic.LicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import lib.app.core.printer.PrinterStream;
import stub.server.StandInServer;

/** N1: a policy looked up by number and mobile, its premium paid online, the receipt printed and shared. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPolicyLookedUpIsPaidOnlineAndItsReceiptPrintedAndShared() throws Exception {
        Activity lic = lic(server);
        tap(lic, text(R.string.online));
        type(lic, R.id.m_lic_edt_policy, POLICY);
        type(lic, R.id.m_lic_edt_mobile, MOBILE);
        tap(lic, R.id.btnLicFetch);
        Activity policy = next(lic);
        waitFor(() -> shows(policy, HOLDER) && shows(policy, "2500.00"));
        tap(policy, R.id.btnLicPay);
        dialog("Successful");
        assertEquals(12500.50 - 2500, server.accounts.balance, 0.001);
        assertTrue(server.lic.policies.get(POLICY).getBoolean("paid"));
        tapDialog(text(R.string.Okay));
        assertTrue(policy.isFinishing());

        tap(lic, text(R.string.lic_tab_transactions));
        String txn = server.lic.transactions.get(0).getString("transactionId");
        waitFor(() -> shows(lic, txn));
        tap(lic, text(R.string.Receipt));
        dialog(txn);
        android.view.View receipt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(receipt, POLICY) != null && find(receipt, "2500.00") != null && find(receipt, "Online") != null);
        PrinterStream.printed.clear();
        receipt.findViewById(R.id.fabPrintReceipt).performClick();
        waitFor(() -> PrinterStream.printed.toString().contains("Thank You!"));
        assertTrue(PrinterStream.printed.toString().contains(txn) && PrinterStream.printed.toString().contains(HOLDER)
                && PrinterStream.printed.toString().contains(text(R.string.Lic_Premium)));
        receipt.findViewById(R.id.fabShareReceipt).performClick();
        Intent share = nextIntent(lic);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }
}
