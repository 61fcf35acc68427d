package in.lorvitor.app.matm;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialog;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static in.lorvitor.app.matm.MatmScreens.MOBILE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.PaymentHelper;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.MatmSaleDashboard;
import in.lorvitor.app.activity.MatmWithdrawDashboard;
import stub.server.StandInServer;

/** The rules the mATM / mPOS jobs rest on: amount limits, the card device's answers, the permissions the POS needs. */
@RunWith(RobolectricTestRunner.class)
public class MatmRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static void proceed(Activity host, String amount) {
        type(host, R.id.m_pos_edt_amount, amount);
        type(host, R.id.m_pos_edt_mobile, MOBILE);
        proceed(host);
    }

    /** Taps Proceed, a second after any tap before it (the button ignores a second tap within one). */
    private static void proceed(Activity host) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(host, R.id.btnProceed);
    }

    /** Proceeds with amount and checks the error dialog says message; it is closed again. */
    private static void refused(Activity host, String amount, int message) {
        proceed(host, amount);
        dialog(text(message)).dismiss();
    }

    @Test
    public void aWithdrawalWithNoAmountShowsItsMessage() {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        refused(host, "", R.string.Please_enter_valid_amount);
        assertTrue(server.matm.transactions.isEmpty());
    }

    @Test
    public void withdrawalAmountsOutsideTheLimitsAreRefusedBeforeAnyRequest() {
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        refused(host, "50", R.string.Amount_greater_than_or_equal_to_100);
        refused(host, "10100", R.string.amount_less_than_10000);
        refused(host, "150", R.string.Amount_should_be_in_multiple_of_100);
        assertTrue(server.matm.transactions.isEmpty());
    }

    @Test
    public void aSaleNeedsTenRupeesAndTheBluetoothPermission() {
        Activity host = MatmScreens.sale(server);
        refused(host, "5", R.string.Amount_greater_than_or_equal_to_10);
        shadowOf((Application) app()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        proceed(host, "2450");
        assertEquals(text(R.string.pos_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(server.matm.transactions.isEmpty());
    }

    /** MatmScreens allows only the runtime permissions; the normal ones come with the install. */
    @Test
    public void miniAtmChannelOneAndMposOpenWithTheRuntimePermissionsAllowed() {
        assertTrue(MatmScreens.miniAtm(server, R.string.channel_id1) instanceof MatmWithdrawDashboard);
        assertTrue(MatmScreens.sale(server) instanceof MatmSaleDashboard);
    }

    @Test
    public void aDeclinedCardRejectsTheMiniAtmWithdrawalAndAnEnquiryAnswersTheBalance() {
        PaymentHelper.cardBalance = 1000;
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id1);
        proceed(host, "1500");
        dialog("51 : Insufficient funds");
        waitFor(() -> server.matm.transactions.get(0).optString("status").equals("Rejected"));
        assertEquals(12500.50, server.accounts.balance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();

        tap(host, text(R.string.Balance_new_line_Enquiry));
        proceed(host);
        dialog(text(R.string.Balance_Enquiry_new_line) + "1000.00");
        assertEquals(1, server.matm.transactions.size());
    }

    /** Answers the Fingpay SDK screen host started with resultCode (the SDK's own answer when it is RESULT_OK). */
    private static void sdk(Activity host, int resultCode) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            return next != null && (started[0] = next.intent).getComponent().getClassName().equals(MicroAtmLoginScreen.class.getName());
        });
        shadowOf(host).receiveResult(started[0], resultCode, resultCode == Activity.RESULT_OK ? MicroAtmLoginScreen.answer(started[0]) : null);
    }

    @Test
    public void fingpayDeclinesOverTheCardBalanceAnswersEnquiriesAndCanBeCancelled() {
        MicroAtmLoginScreen.cardBalance = 500;
        Activity host = MatmScreens.miniAtm(server, R.string.channel_id2);
        proceed(host, "1000");
        sdk(host, Activity.RESULT_OK);
        dialog("Insufficient funds").dismiss();
        waitFor(() -> server.matm.transactions.get(0).optString("status").equals("Rejected"));
        assertEquals(12500.50, server.accounts.balance, 0.001);

        tap(host, text(R.string.Balance_new_line_Enquiry));
        proceed(host);
        sdk(host, Activity.RESULT_OK);
        dialog(text(R.string.Your_account_balance_is_colon) + "500.0").dismiss();

        proceed(host);
        sdk(host, Activity.RESULT_CANCELED);
        assertEquals(text(R.string.Cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.matm.transactions.size());
    }
}
