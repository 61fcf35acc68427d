package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules the bill payments rest on: the form's checks, the amounts a bill takes, a bill paid once. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The Electricity Bill card opens the electricity form at once, on the agent's state. */
    private Activity electricity(String biller) {
        Activity host = bbps(server, R.string.Electricity_bill);
        waitFor(() -> form(host) != null && "Maharashtra".equals(form(host).etState.getText().toString()));
        biller(host, biller);
        return host;
    }

    /** Taps the form's button and waits for message to show, then to go. */
    private static void refused(Activity host, String message) {
        tap(host, R.id.btnFetchBillDetails);
        waitFor(() -> shows(host, message));
        waitFor(() -> !shows(host, message));
    }

    @Test
    public void theCustomersNumberAndTheBillersFieldAreChecked() {
        Activity host = electricity("Tata Power Mumbai");
        refused(host, text(R.string.Please_enter_valid_customer_number));
        fill(host, "12345");
        refused(host, text(R.string.Please_enter_valid_space) + "CA Number");
        fill(host, "12345ABC9");
        refused(host, text(R.string.Please_enter_valid_space) + "CA Number");
        assertTrue(server.bbps.bills.isEmpty());
    }

    @Test
    public void aBillThatTakesPartOfItsDueKeepsTheRestDue() throws Exception {
        Activity host = electricity("Maharashtra State Electricity");
        fill(host, "123456789012");
        tap(host, R.id.btnFetchBillDetails);
        Activity bill = start(started(host).intent);
        double due = server.bbps.bills.get("101/123456789012").getDouble("due"), part = Math.ceil(due / 4);
        tap(bill, "Minimum Amount Due", false);
        waitFor(() -> shows(bill, String.format(java.util.Locale.ROOT, "₹ %.2f", part)));
        tap(bill, R.id.btnPayBill);
        waitFor(bill::isFinishing);
        assertEquals(due - part, server.bbps.bills.get("101/123456789012").getDouble("due"), 0.001);
        assertEquals(12500.50 - part - 5, server.accounts.balance, 0.001);
    }

    @Test
    public void aPaidBillIsNotFetchedAgain() throws Exception {
        Activity host = electricity("Tata Power Mumbai");
        JSONObject body = new JSONObject().put("biller_id", "102").put("customer_mobile", MOBILE).put("amount", 0)
                .put("biller_inputs", new JSONArray().put(new JSONObject().put("parameterId", 1).put("value", "123456789")));
        post(server, "/api/bbps/bill-fetch-request", body.toString());
        String due = server.bbps.bills.get("102/123456789").getString("due");
        post(server, "/api/bbps/bill-payment-request", body.put("amount", due).toString());
        fill(host, "123456789");
        refused(host, "is paid");
        assertEquals(1, server.bbps.transactions.size());
    }

    @Test
    public void aBillerPaidByAmountTakesAnAmountWithinItsLimits() {
        Activity host = form(server, "WATER");
        biller(host, "Pune Municipal Water");
        fill(host, "PMC12345");
        type(host, R.id.et_bill_payment_edt_amount, "5");
        refused(host, "The amount must be from Rs 10");
        type(host, R.id.et_bill_payment_edt_amount, "450");
        tap(host, R.id.btnFetchBillDetails);
        dialog("BBPS700001");
        assertEquals(12500.50 - 455, server.accounts.balance, 0.001);
    }
}
