package in.lorvitor.app.cashdep;

import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.cashdep.CashDepositScreens.ACCOUNT;
import static in.lorvitor.app.cashdep.CashDepositScreens.MOBILE;
import static in.lorvitor.app.cashdep.CashDepositScreens.enter;
import static in.lorvitor.app.cashdep.CashDepositScreens.otpSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules a deposit rests on: the form's checks, an unknown account, a wrong OTP, a deposit over the agent's wallet. */
@RunWith(RobolectricTestRunner.class)
public class CashDepositRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The OTP sheet of a deposit of amount into account, with the OTP the depositor's phone got. */
    private Dialog sheet(String account, String amount) {
        Dialog sheet = otpSheet(CashDepositScreens.host(server), account, amount);
        waitFor(() -> server.cashDeposit.otpSentTo(MOBILE) != null);
        return sheet;
    }

    @Test
    public void aShortAccountNumberOrAnAmountOverTheLimitIsRefusedBeforeAnyOtp() {
        Activity host = CashDepositScreens.host(server);
        type(host, R.id.edt_cash_deposit_account_number, "12345");
        type(host, R.id.edt_cash_deposit_mobile, MOBILE);
        type(host, R.id.edt_cash_deposit_amount, "15000");
        EditText amount = host.findViewById(R.id.edt_cash_deposit_amount);
        assertEquals(text(R.string.amount_less_than_10000), String.valueOf(amount.getError()));
        tap(host, R.id.btnGetOTP);
        tapDialog(text(R.string.valid_account_number), text(R.string.Okay));
        type(host, R.id.edt_cash_deposit_account_number, ACCOUNT);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(host, R.id.btnGetOTP);
        dialog(text(R.string.amount_less_than_10000));
        assertTrue(server.cashDeposit.deposits.isEmpty());
    }

    @Test
    public void anAccountTheBankDoesNotKnowIsRefusedWithItsReason() {
        otpSheet(CashDepositScreens.host(server), "123456789", "1500");
        dialog("No ICICI Bank account with number 123456789");
        assertNull(server.cashDeposit.otpSentTo(MOBILE));
    }

    @Test
    public void aWrongOtpIsShakenOffAndNamesNoBeneficiary() throws Exception {
        Dialog sheet = sheet(ACCOUNT, "1500");
        String otp = server.cashDeposit.otpSentTo(MOBILE);
        enter(sheet, otp.equals("000000") ? "111111" : "000000", R.string.Verify);
        EditText pin = sheet.findViewById(R.id.pin_view_mobile_pin);
        waitFor(() -> pin.getText().length() == 0);
        assertFalse(server.cashDeposit.deposits.get(0).getBoolean("verified"));
        assertEquals(View.GONE, sheet.findViewById(R.id.flDeposit).getVisibility());
        enter(sheet, otp, R.string.Verify);
        dialog(text(R.string.Request_Completed));
    }

    @Test
    public void aDepositOverTheAgentsWalletIsRefusedAndNoMoneyMoves() throws Exception {
        server.accounts.balance = 1000;
        Dialog sheet = sheet(ACCOUNT, "1500");
        enter(sheet, server.cashDeposit.otpSentTo(MOBILE), R.string.Verify);
        tapDialog(text(R.string.Okay));
        tap(sheet.getWindow().getDecorView(), text(R.string.Deposit));
        dialog("Insufficient wallet balance");
        assertEquals(1000, server.accounts.balance, 0.001);
        assertEquals(8200, server.cashDeposit.accounts.get(ACCOUNT).getDouble("balance"), 0.001);
        assertEquals("Initiated", server.cashDeposit.deposits.get(0).getString("status"));
    }
}
