package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** B3 the reward programmes from the business dashboard's banners: refer and earn (a referral e-mail), and each programme's progress. */
@RunWith(RobolectricTestRunner.class)
public class RewardProgrammesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The refer-and-earn dialog of an agent (user type 5), opened from its banner. */
    private Dialog referAndEarn() {
        server.home.userTypeId = 5;
        Activity home = business(server);
        tap(home, text(R.string.REFER_and_EARN));
        return dialog(text(R.string.Referred_Gets));
    }

    private static void send(Dialog refer, String email) {
        ((EditText) refer.findViewById(R.id.etReferAndEarnDialogEmailId)).setText(email);
        refer.findViewById(R.id.btnReferAndEarnDialogSend).performClick();
        waitFor(() -> true);
    }

    @Test
    public void referAndEarnSendsAReferralEmail() {
        Dialog refer = referAndEarn();
        send(refer, "ravi@shop.example");
        assertEquals("Referral sent to ravi@shop.example", ShadowToast.getTextOfLatestToast());
        assertFalse(refer.isShowing());
        assertEquals(Collections.singletonList("ravi@shop.example"), server.home.referrals);
    }

    @Test
    public void aReferralNeedsAnAddressThatIsValidAndNotReferredBefore() {
        server.home.referrals.add("meena@shop.example");
        Dialog refer = referAndEarn();
        send(refer, "");
        assertEquals(text(R.string.please_enter_mail), ShadowToast.getTextOfLatestToast());
        send(refer, "meena.shop.example");
        EditText email = refer.findViewById(R.id.etReferAndEarnDialogEmailId);
        assertEquals("Please enter a valid e-mail address", String.valueOf(email.getError()));
        send(refer, "meena@shop.example");
        assertEquals("meena@shop.example has already been referred", String.valueOf(email.getError()));
        assertTrue(refer.isShowing());
        assertEquals(1, server.home.referrals.size());
    }

    @Test
    public void theProgrammeDialogsShowTheAgentsProgress() throws Exception {
        earlierWithdrawal(server, 2000);
        Activity home = business(server);
        tap(home, text(R.string.TARGET_BONUS));
        assertTrue(dialogTexts("AEPS").contains("2 %"));
        tapDialog("AEPS", text(R.string.Cancel));

        tap(home, text(R.string.JOINING_CASHBACK));
        assertTrue(dialogTexts(text(R.string.JOINING_CASHBACK_alert_title) + " 250 " + text(R.string.Amount)).contains("40 %"));
        tapDialog("40 %", text(R.string.Cancel));

        tap(home, text(R.string.ONBOARD_REWARD));
        assertTrue(dialogTexts(text(R.string.Onboarding_Goal_dialog_title)).contains("20 %"));
        assertFalse(shows(home, text(R.string.UPGRADE_RATING)));
    }

    @Test
    public void onceTheJoiningCashbackIsOverTheUpgradeRatingShowsTheTierCriteria() throws Exception {
        server.home.joiningCashback = false;
        earlierWithdrawal(server, 2000);
        Activity home = business(server);
        tap(home, text(R.string.UPGRADE_RATING));
        assertTrue(dialogTexts("Transactions this month").contains("Gold and diamond partners earn more on every transaction."));
        assertFalse(shows(home, text(R.string.JOINING_CASHBACK)));
    }

    @Test
    public void aReferralAddressWithAPlusReachesTheServerWhole() {
        Dialog refer = referAndEarn();
        send(refer, "ravi+shop@shop.example");
        assertEquals("Referral sent to ravi+shop@shop.example", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("ravi+shop@shop.example"), server.home.referrals);
    }
}
