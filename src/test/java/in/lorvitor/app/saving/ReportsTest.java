package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** K4 the report of the accounts opened, by dates and status; K5 the complaints raised on them. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** Picks yesterday and today as the date range of the screen's two date fields. */
    private static void lastTwoDays(Activity dashboard, int from, int to) {
        pickDate(dashboard, from, LocalDate.now().minusDays(1));
        pickDate(dashboard, to, LocalDate.now());
    }

    @Test
    public void theReportListsTheAccountsOfTheDatesAndStatusChosen() throws Exception {
        Activity dashboard = dashboard(server);
        String settled = earlierAccount(server, "9123456789", "ABCDE1234F");
        String pending = earlierAccount(server, "9123456780", "ABCDE1234G");
        post(server, "/api/transaction-status" + settled, "");
        tab(dashboard, R.string.saving_tab_report);
        waitFor(() -> shows(dashboard, settled) && shows(dashboard, pending));
        lastTwoDays(dashboard, R.id.etFromDateSavingAccountReport, R.id.etToDateSavingAccountReport);
        tap(dashboard, "Successful");
        waitFor(() -> shows(dashboard, settled) && !shows(dashboard, pending));
        tap(dashboard, "Pending");
        waitFor(() -> shows(dashboard, pending) && !shows(dashboard, settled));
    }

    @Test
    public void theComplaintsRaisedOnAccountsAreListedForTheDatesChosen() throws Exception {
        Activity dashboard = dashboard(server);
        String id = earlierAccount(server, "9123456789", "ABCDE1234F");
        post(server, "/api/raise-complaint", new JSONObject().put("service_id", 32).put("transaction_id", id)
                .put("issue_type", new JSONObject().put("issue_id", 322)).put("comments", "Not active yet").toString());
        tab(dashboard, R.string.saving_tab_complaints);
        lastTwoDays(dashboard, R.id.aeps_support_from_date, R.id.aeps_support_to_date);
        waitFor(() -> shows(dashboard, "HC1001"));
        assertTrue(shows(dashboard, "Transaction pending too long") && shows(dashboard, id) && shows(dashboard, "Open"));
        tap(dashboard, text(R.string.Closed));
        waitFor(() -> !shows(dashboard, "HC1001"));
    }
}
