package in.lorvitor.app.recharge;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.ProfileRepository;
import in.lorvitor.app.R;
import stub.server.StandInServer;

/** Q1 a mobile number recharged from the home card: operator, circle and a plan browsed, the result and the balance after. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPlanBrowsedForTheOperatorAndCircleIsRechargedAndTheWalletDebited() throws Exception {
        Activity host = mobile(server);
        type(host, R.id.etMobileRechargeMobile, "9812345670");
        tap(host, R.id.etMobileRechargeOperator);
        tap(sheet(), "Airtel");
        tap(host, R.id.etMobileRechargeCircle);
        tap(sheet(), "Mumbai");
        tap(host, text(R.string.Browse_Plans));
        waitFor(() -> find(sheet(), "for Airtel Mumbai") != null && find(sheet(), "Top-up") != null);
        tap(sheet(), "299.0");
        assertEquals("299", ((EditText) host.findViewById(R.id.etMobileRechargeAmount)).getText().toString());
        tap(host, R.id.btMobileRechargeNext);
        assertTrue(dialogTexts("Recharge Successful").toString().contains("Rs 299.00 recharge of 9812345670 on Airtel done"));
        JSONObject recharge = server.recharge.recharges.get(0);
        assertEquals("Successful", recharge.getString("status"));
        assertEquals(12500.50 - 299 + 5.98, server.accounts.balance, 0.001);
        assertEquals(server.accounts.balance, new ProfileRepository(app()).getProfile().balance, 0.001);
        assertEquals("", ((EditText) host.findViewById(R.id.etMobileRechargeMobile)).getText().toString());
    }
}
