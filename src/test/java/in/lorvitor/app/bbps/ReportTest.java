package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.bbps.BbpsScreens.*;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** G4: today's bill payments reported, then only the pending ones. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReportListsTodaysPaymentsByStatus() throws Exception {
        Activity host = bbps(server, R.string.Bill_Payment);
        String dth = earlier(server, "501", "Subscriber ID", "1234567890", 299);
        String water = earlier(server, "201", "Connection ID", "PMC12345", 450);
        tap(host, text(R.string.lic_tab_report));
        waitFor(() -> shows(host, dth) && shows(host, water) && shows(host, "Pune Municipal Water  Successful  ₹450.00"));

        tap(host, text(R.string.aeps_pending));
        waitFor(() -> !shows(host, water) && shows(host, "Tata Play  Pending  ₹299.00"));
    }
}
