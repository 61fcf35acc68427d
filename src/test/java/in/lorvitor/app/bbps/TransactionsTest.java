package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** G3: the bill payments listed, searched by order id and a pending one's status checked. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPendingPaymentFoundByItsIdIsCheckedSuccessful() throws Exception {
        Activity host = bbps(server, R.string.Bill_Payment);
        String dth = earlier(server, "501", "Subscriber ID", "1234567890", 299);
        String water = earlier(server, "201", "Connection ID", "PMC12345", 450);
        tap(host, text(R.string.lic_tab_transactions));
        waitFor(() -> shows(host, water));

        type(host, R.id.aeps_transaction_search_view, dth.substring(4));
        waitFor(() -> shows(host, dth) && !shows(host, water));
        assertTrue(shows(host, "Pending"));
        tap(host, text(R.string.Check_Status));
        dialog("Transaction " + dth + " is Successful").dismiss();
        waitFor(() -> shows(host, "Successful"));
        assertFalse(shows(host, "Pending"));
        assertEquals("Successful", server.bbps.transactions.get(0).getString("status"));
    }
}
