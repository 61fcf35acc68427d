package in.lorvitor.app.recharge;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The checks the recharges rest on: the number and subscriber id, the operator's plans, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aShortMobileNumberOrNoOperatorIsAskedForAndNothingIsSent() {
        Activity host = mobile(server);
        type(host, R.id.etMobileRechargeMobile, "98123");
        type(host, R.id.etMobileRechargeAmount, "199");
        tap(host, R.id.btMobileRechargeNext);
        assertEquals(text(R.string.mobileError), ShadowToast.getTextOfLatestToast());
        type(host, R.id.etMobileRechargeMobile, "9812345670");
        tap(host, text(R.string.Browse_Plans));
        assertEquals(text(R.string.Select_Operator), ShadowToast.getTextOfLatestToast());
        assertTrue(server.recharge.recharges.isEmpty());
    }

    @Test
    public void anAmountThatIsNoPlanOfTheOperatorIsRefused() {
        Activity host = mobile(server);
        type(host, R.id.etMobileRechargeMobile, "9812345670");
        tap(host, R.id.etMobileRechargeOperator);
        tap(sheet(), "Jio");
        tap(host, R.id.etMobileRechargeCircle);
        tap(sheet(), "Gujarat");
        type(host, R.id.etMobileRechargeAmount, "150");
        tap(host, R.id.btMobileRechargeNext);
        dialogTexts("Rs 150.00 is not a plan of Jio");
        assertEquals(12500.50, server.accounts.balance, 0.001);
        assertTrue(server.recharge.recharges.isEmpty());
    }

    @Test
    public void aDthRechargeOverTheWalletIsRefused() {
        Activity host = dth(server);
        server.accounts.balance = 100;
        tap(host, R.id.dth_recharge_edt_operator);
        tap(sheet(), "Dish TV");
        type(host, R.id.dth_recharge_edt_subscriber, "02512345678");
        type(host, R.id.dth_recharge_edt_amount, "153");
        tap(host, R.id.btnDthRechargeDetails);
        dialogTexts("Insufficient wallet balance");
        assertEquals(100, server.accounts.balance, 0.001);
        assertTrue(server.recharge.recharges.isEmpty());
    }

    @Test
    public void aShortSubscriberIdIsNotLookedUpAndAnUnknownOneIsNotFound() {
        Activity host = dth(server);
        tap(host, R.id.dth_recharge_edt_operator);
        tap(sheet(), "Tata Play");
        type(host, R.id.dth_recharge_edt_subscriber, "12345");
        tap(host, R.id.viewInfoButton);
        waitFor(() -> shows(host, text(R.string.valid_subscriber_id_msg)));
        type(host, R.id.dth_recharge_edt_subscriber, "1099999999");
        tap(host, R.id.viewInfoButton);
        dialogTexts("Subscriber 1099999999 not found with this operator");
    }

    @Test
    public void anOperatorChosenOnAnEarlierVisitIsNotRechargedWhenTheFieldIsEmpty() {
        Activity first = dth(server);
        tap(first, R.id.dth_recharge_edt_operator);
        tap(sheet(), "Tata Play");
        first.finish();
        Activity host = dth(server);
        type(host, R.id.dth_recharge_edt_subscriber, "1012345678");
        type(host, R.id.dth_recharge_edt_amount, "299");
        tap(host, R.id.btnDthRechargeDetails);
        waitFor(() -> shows(host, text(R.string.Select_Operator)));
        assertEquals(12500.50, server.accounts.balance, 0.001);
        assertTrue(server.recharge.recharges.isEmpty());
    }
}
