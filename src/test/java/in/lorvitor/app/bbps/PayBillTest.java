package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** G1 and G2: a category and biller chosen, the bill fetched by the biller's field and paid; the receipt. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFetchedElectricityBillIsPaidAndShowsItsReceipt() throws Exception {
        Activity host = form(server, "ELECTRICITY");
        waitFor(() -> "Maharashtra".equals(form(host).etState.getText().toString()));
        biller(host, "Tata Power Mumbai");
        fill(host, "123456789");
        tap(host, R.id.btnFetchBillDetails);

        ShadowActivity.IntentForResult started = started(host);
        Activity bill = start(started.intent);
        waitFor(() -> shows(bill, text(R.string.Total_Bill_Amount)));
        double due = server.bbps.bills.get("102/123456789").getDouble("due");
        tap(bill, R.id.btnPayBill);
        waitFor(bill::isFinishing);
        assertEquals(12500.50 - due - 5, server.accounts.balance, 0.001);
        assertEquals(0, server.bbps.bills.get("102/123456789").getDouble("due"), 0.001);

        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(bill).getResultIntent());
        Dialog receipt = dialog("BBPS700001");
        assertTrue(find(receipt.getWindow().getDecorView(), "Tata Power Mumbai", false) != null);
        assertTrue(find(receipt.getWindow().getDecorView(), "Successful") != null);
    }
}
