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

import in.lorvitor.app.R;
import in.lorvitor.app.activity.DthViewInfoActivity;
import stub.server.StandInServer;

/** Q3 a DTH subscriber looked up with the operator, then recharged from the home card. */
@RunWith(RobolectricTestRunner.class)
public class DthRechargeTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSubscribersDetailsShowAndTheRechargeIsPaidFromTheWallet() {
        Activity host = dth(server);
        tap(host, R.id.dth_recharge_edt_operator);
        tap(sheet(), "Tata Play");
        type(host, R.id.dth_recharge_edt_subscriber, "1012345678");
        tap(host, R.id.viewInfoButton);
        Activity info = next(host);
        assertEquals(DthViewInfoActivity.class, info.getClass());
        assertTrue(texts(info.getWindow().getDecorView()).contains(text(R.string.Customer_Name) + ": Ramesh Kulkarni"));

        type(host, R.id.dth_recharge_edt_amount, "299");
        tap(host, R.id.btnDthRechargeDetails);
        assertTrue(dialogTexts("Rs 299.00 recharge of subscriber 1012345678 on Tata Play done: transaction DT100001").contains("TP700001"));
        assertEquals(12500.50 - 299 + 8.97, server.accounts.balance, 0.001);
        assertEquals(45.50 + 299, server.recharge.subscriberBalances.get("TP/1012345678"), 0.001);
    }
}
