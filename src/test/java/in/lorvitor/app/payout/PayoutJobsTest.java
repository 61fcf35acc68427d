package in.lorvitor.app.payout;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.payout.PayoutScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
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
}
