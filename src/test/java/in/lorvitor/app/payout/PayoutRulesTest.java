package in.lorvitor.app.payout;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.payout.PayoutScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.PayoutDashboardActivity;
import stub.server.StandInServer;

/** The rules the payout jobs rest on: the form's checks and consent, the wallet, the customer's bank account, cancels. */
@RunWith(RobolectricTestRunner.class)
public class PayoutRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static CharSequence error(Activity host, int field) {
        return ((EditText) host.findViewById(field)).getError();
    }

    /** Submits the form with these values; the consent stays as it is. */
    private static void submit(Activity host, String name, String mobile, String amount, String description) {
        type(host, R.id.etPayoutHomeCustomerName, name);
        type(host, R.id.etPayoutHomeEmailId, "sunil@mail.example");
        type(host, R.id.etPayoutHomeMobileNo, mobile);
        type(host, R.id.etPayoutHomeAmount, amount);
        type(host, R.id.etPayoutHomeDescription, description);
        tap(host, R.id.btPayoutHomeSubmit);
    }

    @Test
    public void theFormFlagsTheFirstFieldThatFailsAndAsksForTheConsentLast() {
        Activity host = host(server);
        submit(host, "Su", "9123456780", "1500", "Supplier bill");
        assertEquals(text(R.string.valid_customer_name_msg), error(host, R.id.etPayoutHomeCustomerName));
        submit(host, "Sunil Verma", "5123456780", "1500", "Supplier bill");
        assertEquals(text(R.string.mobileError), error(host, R.id.etPayoutHomeMobileNo));
        submit(host, "Sunil Verma", "9123456780", "99.99", "Supplier bill");
        assertEquals(text(R.string.Amount_greater_than_or_equal_to_100), error(host, R.id.etPayoutHomeAmount));
        submit(host, "Sunil Verma", "9123456780", "200000.01", "Supplier bill");
        assertEquals(text(R.string.Amount_validation_less_than_equal_200000), error(host, R.id.etPayoutHomeAmount));
        submit(host, "Sunil Verma", "9123456780", "1500", "Bill");
        assertEquals(text(R.string.Description_validation_msg), error(host, R.id.etPayoutHomeDescription));
        submit(host, "Sunil Verma", "9123456780", "1500", "Supplier bill");
        dialog(text(R.string.acknowledgement_check_msg));
        assertTrue(server.payout.payouts.isEmpty());
    }

    @Test
    public void aPayoutOverTheWalletIsRefusedAndTheFormKeepsWhatWasTyped() {
        Activity host = host(server);
        tap(host, R.id.cbPayoutHome);
        submit(host, "Sunil Verma", "9123456780", "12500", "Supplier bill");
        dialog("Insufficient wallet balance");
        assertTrue(server.payout.payouts.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
        assertEquals("12500", ((EditText) host.findViewById(R.id.etPayoutHomeAmount)).getText().toString());
    }

    @Test
    public void aPayoutStaysPendingUntilTheCustomerGivesAKnownAccountAndIsThenNoLongerCancelled() throws Exception {
        String id = earlierPayout(server, "Sunil Verma", "9123456780", "1500");
        Activity host = host(server);
        tap(host, text(R.string.payout_tab_transactions));
        assertTrue(customerGives(server, id, "123456789012", "SBIN0009999").contains("No account 123456789012 at SBIN0009999"));
        tap(host, text(R.string.Check_Status));
        assertTrue(dialogTexts("#" + id).contains(text(R.string.Status_colon_space) + "Pending"));
        customerGives(server, id, "123456789012", "SBIN0001234");
        tap(host, text(R.string.payout_cancel));
        tapDialog(text(R.string.cancel_payout_msg), text(R.string.Yes));
        dialog("can no longer be cancelled");
        assertEquals("Successful", server.payout.payouts.get(0).getString("status"));
        assertEquals(12500.50 - 1505.90, server.accounts.balance, 0.001);
    }

    @Test
    public void aKhataPayableRowOpensTheFormFilledWithItsPayee() {
        Activity host = start(new Intent(app(), PayoutDashboardActivity.class).putExtra("Customer_name", "Mohan Traders")
                .putExtra("Amount", "2400.0").putExtra("Mobile_No", "9876501234").putExtra("Email_Id", "mohan@mail.example"));
        waitFor(() -> host.findViewById(R.id.etPayoutHomeCustomerName) != null);
        assertEquals("Mohan Traders", ((EditText) host.findViewById(R.id.etPayoutHomeCustomerName)).getText().toString());
        assertEquals("2400.0", ((EditText) host.findViewById(R.id.etPayoutHomeAmount)).getText().toString());
        assertEquals("9876501234", ((EditText) host.findViewById(R.id.etPayoutHomeMobileNo)).getText().toString());
        assertEquals("mohan@mail.example", ((EditText) host.findViewById(R.id.etPayoutHomeEmailId)).getText().toString());
    }
}
