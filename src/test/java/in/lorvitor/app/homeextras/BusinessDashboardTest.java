package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import in.lorvitor.app.R;
import stub.server.Reply;
import stub.server.StandInServer;

/** B2 the business dashboard (the agent's business per period, its network and the leaderboard) and the network's members by state. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDashboardTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theDashboardShowsTodaysBusinessTheNetworkAndTheLeaderboard() throws Exception {
        earlierWithdrawal(server, 2000);
        Activity home = business(server);
        waitFor(() -> shown(home, R.id.tvDashboardUserTransactionTransactionVolume).equals("2000"));
        assertEquals("10.0", shown(home, R.id.tvDashboardUserTransactionTotalIncome));
        assertEquals("1", shown(home, R.id.tvDashboardUserTransactionCount));
        assertEquals("4", shown(home, R.id.tvDashboardActiveCount));
        assertEquals("2", shown(home, R.id.tvDashboardKycPendingCount));
        assertEquals(2, ((LineChart) home.findViewById(R.id.lcDashboardChart)).getData().getDataSets().size());
        waitFor(() -> shows(home, "Sunita Patil"));
        assertTrue(shows(home, server.accounts.name));

        tap(home, text(R.string.yesterday));
        assertEquals("0.0", shown(home, R.id.tvDashboardUserTransactionTotalIncome));
        tap(home, R.id.cvDashboardTable);
        tap(home, text(R.string.today));
        waitFor(() -> shows(home, "AEPS"));
    }

    @Test
    public void leavingTheDashboardBeforeItsBannersAreBuiltKeepsTheHome() {
        Activity home = business(server);
        home.onBackPressed();
        // Opened again and left at once, before its banners are built 700 ms later.
        home.findViewById(R.id.tvDashboardBusiness).performClick();
        ((AppCompatActivity) home).getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> shows(home, server.accounts.name));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void leavingTheDashboardBeforeItsLeaderboardAnswersKeepsTheHome() {
        Activity home = home(server);
        CountDownLatch held = new CountDownLatch(1);
        hold(server, "/api/leader-board", held,
                call -> Reply.json(200, new JSONObject().put("status", 200).put("message", "Leader board").put("data", new JSONArray())));
        tap(home, text(R.string.Business));
        ((AppCompatActivity) home).getSupportFragmentManager().executePendingTransactions();
        // Left before the leaderboard (empty) answers.
        home.onBackPressed();
        held.countDown();
        waitFor(() -> shows(home, server.accounts.name));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void theNetworkCountersOpenTheirMembers() {
        Activity home = business(server);
        waitFor(() -> shown(home, R.id.tvDashboardKycPendingCount).equals("2"));
        tap(home, R.id.llDashboardKycPending);
        Activity members = next(home);
        waitFor(() -> shows(members, "Arjun Telecom"));
        assertTrue(shows(members, "Vikram Singh"));
        assertTrue(!shows(members, "Ravi Sharma"));
    }
}
