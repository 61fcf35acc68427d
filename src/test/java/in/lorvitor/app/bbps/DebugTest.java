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

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void debug() throws Exception {
        Activity host = bbps(server, R.string.Bill_Payment);
        String dth = earlier(server, "501", "Subscriber ID", "1234567890", 299);
        System.out.println("DTH " + dth + earlier(server, "201", "Connection ID", "PMC12345", 450));
        tap(host, text(R.string.lic_tab_transactions));
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("TEXTS " + texts(root(host)));
        app.aeps.report.TransactionFragment f = (app.aeps.report.TransactionFragment) ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.service_host_container);
        System.out.println("TX " + f.transactions.size() + " err=" + f.errorLayout.getVisibility() + " list=" + f.transactionList.getVisibility() + " " + f.errorTitle.getText() + " / " + f.errorSubTitle.getText() + " adapter=" + f.adapter.getItemCount() + " h=" + f.transactionList.getHeight());
    }
}
