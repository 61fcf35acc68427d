package in.lorvitor.app.lic;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.lic.LicScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The checks a LIC payment rests on: the form's fields, the policy lookup and the agent's wallet. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private void fetch(Activity lic, String policy, String mobile) {
        type(lic, R.id.m_lic_edt_policy, policy);
        type(lic, R.id.m_lic_edt_mobile, mobile);
        tap(lic, R.id.btnLicFetch);
    }

    @Test
    public void theFormAsksForAValidMobileAndAPolicyNumberBeforeAnyLookup() {
        Activity lic = lic(server);
        fetch(lic, POLICY, "12345");
        waitFor(() -> shows(lic, text(R.string.mobileError)));
        waitFor(() -> !shows(lic, text(R.string.mobileError)));
        fetch(lic, "", MOBILE);
        waitFor(() -> shows(lic, text(R.string.emptyPolicy)));
        assertNull(org.robolectric.Shadows.shadowOf(lic).getNextStartedActivity());
    }

    @Test
    public void aPolicyIsPaidOnlyWhenKnownRegisteredToTheMobileAndDue() throws Exception {
        Activity lic = lic(server);
        fetch(lic, "111111111", MOBILE);
        dialog("No policy found with number 111111111");
        ShadowDialog.getLatestDialog().dismiss();
        fetch(lic, POLICY, BIG_MOBILE);
        dialog("is not registered with policy " + POLICY);
        ShadowDialog.getLatestDialog().dismiss();
        earlierPayment(server, POLICY, MOBILE, "Online");
        fetch(lic, POLICY, MOBILE);
        dialog("No premium due on policy " + POLICY);
    }

    @Test
    public void aPremiumOverTheWalletIsRefusedAndNothingIsDebited() {
        Activity lic = lic(server);
        fetch(lic, BIG_POLICY, BIG_MOBILE);
        Activity policy = next(lic);
        waitFor(() -> shows(policy, "18000.00") && shows(policy, text(R.string.offline)));
        tap(policy, R.id.btnLicPay);
        dialog("Insufficient wallet balance");
        assertEquals(12500.50, server.accounts.balance, 0.001);
        assertFalse(server.lic.policies.get(BIG_POLICY).optBoolean("paid"));
        assertEquals(0, server.lic.transactions.size());
    }
}
