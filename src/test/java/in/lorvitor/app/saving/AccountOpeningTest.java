package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import app.ui.AccountFragment;
import in.lorvitor.app.R;
import stub.server.StandInServer;

/** K2 opening a customer's saving account: customer and nominee form, charge confirmation, OTP, the partner's page. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theAccountIsOpenedWithANomineeOnceTheChargeIsAcceptedAndTheOtpEntered() throws Exception {
        Activity dashboard = dashboard(server);
        AccountFragment form = (AccountFragment) tab(dashboard, R.string.saving_tab_open_account);
        customer(dashboard, form, "9123456789", "ABCDE1234F");
        tap(dashboard, R.id.etSaveAccountHomeCustIncome);
        tapDialog("1 to 5 Lakh");
        tap(dashboard, R.id.cbSaveAccountHomeNomineeDetail);
        type(dashboard, R.id.etSaveAccountHomeNomineeName, "Meera Patil");
        pickDate(dashboard, R.id.etSaveAccountHomeNomineeDob, LocalDate.of(1988, 3, 9));
        tap(dashboard, R.id.etSaveAccountHomeRelationship);
        tapDialog("Spouse");
        type(dashboard, R.id.etSaveAccountHomeNomineePinCode, "41103");
        waitFor(() -> !form.pincodeList.isEmpty());
        type(dashboard, R.id.etSaveAccountHomeNomineePinCode, "411038");
        choose(form.pincodePopup, "411038");
        tap(dashboard, R.id.btSaveAccountHomeNomineeSubmit);

        tapDialog(text(R.string.Amount_of_rupee_space) + "150.00", text(R.string.Yes));
        waitFor(() -> server.saving.otpSentTo("9123456789") != null);
        otp(server.saving.otpSentTo("9123456789"));
        Intent page = nextIntent(dashboard);

        JSONObject account = server.saving.accounts.get(0);
        assertEquals("Kiran Patil", account.getString("customerName"));
        assertEquals("Meera Patil", account.getString("nomineeName"));
        assertEquals("Pending", account.getString("status"));
        assertEquals(12500.50 - 150, server.accounts.balance, 0.001);
        assertEquals(server.url() + "/partner/nsdl/" + account.getString("referenceId"), page.getStringExtra("WebUrl"));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theIncomeListOutlivesARecreatedScreen() throws Exception {
        Activity dashboard = dashboard(server);
        tab(dashboard, R.string.saving_tab_open_account);
        tap(dashboard, R.id.etSaveAccountHomeCustIncome);
        dialog("1 to 5 Lakh");
        dashboard.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dialog("1 to 5 Lakh");
    }
}
