package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.dialogTexts;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.signedIn;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.DashboardFragment;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.KhataDashboard;
import in.lorvitor.app.dmt.activity.DMTDashboard;
import stub.server.StandInServer;

/**
 * B1: the home shows the agent's name, balance and cards; a service the agent has not purchased shows the
 * purchase dialog; once the stand-in grants it, its card opens the service.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private static Activity home() {
        Activity home = start(DashboardNewActivity.class);
        waitFor(() -> find(home.getWindow().getDecorView(), "Asha Verma") != null
                && find(home.getWindow().getDecorView(), "12500.5") != null
                && find(home.getWindow().getDecorView(), app().getString(R.string.Money_Transfer)) != null);
        return home;
    }

    @Test
    public void homeShowsTheAgentAndOpensAPurchasedService() {
        signedIn(server);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity home = home();
        tap(home, app().getString(R.string.Money_Transfer));
        dialogTexts(app().getString(R.string.start_service_not_purchased));
        ShadowDialog.getLatestDialog().dismiss();

        server.accounts.grant("DMT");
        DashboardFragment.serviceHandler.sendEmptyMessage(0);
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 1));
        Activity again = home();
        tap(again, app().getString(R.string.Money_Transfer));
        assertEquals(DMTDashboard.class.getName(), nextIntent(again).getComponent().getClassName());
    }

    @Test
    public void aPurchasedKhataOpens() {
        signedIn(server);
        server.accounts.grant("KHATA");
        start(DashboardNewActivity.class);
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 201));
        Activity home = home();
        tap(home, app().getString(R.string.Khata));
        assertEquals(KhataDashboard.class.getName(), nextIntent(home).getComponent().getClassName());
    }
}
