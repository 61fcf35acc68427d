package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Locale;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/**
 * R7 a withdrawal to the agent's bank account (IMPS / NEFT, charges), R8 adding, choosing and removing a
 * withdrawal account, R9 the withdrawal history and report, R11 the downline's withdrawal requests; the rules they
 * rest on: amount limits, the wallet balance, the account's IFSC and number.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The withdrawal form of the agent's account, chosen on the Withdraw screen the home opens. */
    private Activity form() {
        Activity host = fromHome(server, null, "Withdraw");
        waitFor(() -> shows(host, "123456789012"));
        tap(host, text(R.string.wallet_withdraw));
        waitFor(() -> shows(host, "12500.5"));
        return host;
    }

    @Test
    public void moneyIsWithdrawnByImpsWithItsChargeShownFirst() {
        Activity host = form();
        type(host, R.id.wallet_edt_amount, "1000");
        waitFor(() -> shows(host, text(R.string.Charges_space) + text(R.string.rupee) + "5" + text(R.string.dot_space_Total_space)));
        tap(host, R.id.btnProceed);
        dialog("Rs 1000.0 sent to 123456789012 by IMPS: Successful");
        assertEquals(12500.5 - 1005, server.accounts.balance, 0.001);
        waitFor(() -> shows(host, "11495.5"));
    }

    @Test
    public void neftChargesItsOwnAndAnAmountOverTheBalanceIsRefused() {
        Activity host = form();
        tap(host, R.id.cvNeft);
        type(host, R.id.wallet_edt_amount, "30000");
        waitFor(() -> shows(host, "10" + text(R.string.dot_space_Total_space) + text(R.string.rupee) + "30010.0"));
        tap(host, R.id.btnProceed);
        snackbar(host, text(R.string.amount_field_validation));
        assertTrue(server.wallet.withdrawals.isEmpty());
        type(host, R.id.wallet_edt_amount, "50");
        waitFor(() -> shows(host, text(R.string.Amount_must_be_100_to_200000)));
    }

    @Test
    public void anAccountIsAddedWithItsBankChosenAndRemoved() throws Exception {
        Activity host = fromHome(server, null, "Withdraw");
        waitFor(() -> shows(host, "123456789012"));
        tap(host, R.id.btn_add_new);
        View form = dialog(text(R.string.Submit)).getWindow().getDecorView();
        tapIn(form, R.id.m_wallet_edt_select_bank);
        runForResult(host, banks -> pick(root(banks), "Punjab Bank"));
        typeIn(form, R.id.m_wallet_edt_ifsc_code, "PUNB0004321");
        typeIn(form, R.id.m_wallet_edt_account_number, "98765");
        typeIn(form, R.id.m_wallet_edt_account_name, "Asha Verma");
        tapIn(form, R.id.btnSubmit);
        waitFor(() -> find(form, text(R.string.valid_account_number), false) != null);
        typeIn(form, R.id.m_wallet_edt_account_number, "987654321098");
        tapIn(form, R.id.btnSubmit);
        dialog("Account 987654321098 added");
        assertEquals("Punjab Bank", server.wallet.accounts.get(1).getString("bankName"));

        ShadowDialog.getLatestDialog().dismiss();
        tab(host, R.string.wallet_tab_banks);
        showsInList(host, R.id.rvBankDetail, "987654321098", "Pending");
        tab(host, R.string.wallet_tab_withdraw);
        swipe(host);
        showsInList(host, R.id.rvHistory, "987654321098");
        ((RecyclerView) host.findViewById(R.id.rvHistory)).scrollToPosition(0);
        tap(host, text(R.string.Delete));
        tapDialog(text(R.string.remove_selected_bank_account), text(R.string.Delete));
        dialog(" removed");
        assertEquals(1, server.wallet.accounts.size());
    }

    @Test
    public void theHistoryChecksAPendingWithdrawalAndTheReportListsThem() throws Exception {
        Activity host = fromHome(server, null, "Withdraw");
        call(server, "/api/wallet-to-bank", new JSONObject().put("amount", 2000).put("account_id", 11).put("channel", "NEFT"));
        tab(host, R.string.wallet_tab_history);
        waitFor(() -> shows(host, "WD300001") && shows(host, "Pending"));
        tap(host, text(R.string.Check_Status));
        dialog("Successful");
        assertEquals("Successful", server.wallet.withdrawals.get(0).getString("status"));
        ShadowDialog.getLatestDialog().dismiss();

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        server.wallet.withdrawals.get(0).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(day.getTime()));
        tab(host, R.string.wallet_tab_report);
        waitFor(() -> host.findViewById(R.id.aeps_report_to_date) != null);
        pickDate(host, R.id.aeps_report_from_date, LocalDate.now().minusDays(10));
        pickDate(host, R.id.aeps_report_to_date, LocalDate.now());
        showsInList(host, R.id.rv_aeps_report, "WD300001", "NEFT to State Bank 123456789012");
    }

    @Test
    public void downlineRequestsAreApprovedOrDeclined() {
        Activity host = fromHome(server, null, "Withdraw");
        tab(host, R.string.wallet_tab_requests);
        waitFor(() -> shows(host, "WR700701") && shows(host, "WR700702"));
        tap(host, text(R.string.Approve));
        tapDialog(text(R.string.Cancel), text(R.string.Approve));
        dialog("Request WR700701 approved");
        assertEquals(12500.5 + 1500, server.accounts.balance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> !shows(host, "WR700701"));

        tap(host, text(R.string.Reject));
        tapDialog(text(R.string.Cancel), text(R.string.Reject));
        dialog("Request WR700702 declined");
        assertEquals(12500.5 + 1500, server.accounts.balance, 0.001);
    }
}
