package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.dmt.activity.DMTDashboard;
import stub.server.StandInServer;

/** B5 the notifications from the home's bell: a tap reads one (on the server and on the bell) and its link opens its service or page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The notifications screen as the home's bell opens it, once the home knows the agent's services. */
    private Activity notifications() {
        Activity home = home(server);
        waitFor(() -> "4".equals(((TextView) home.findViewById(R.id.tvCustomToolbarNotificationCount)).getText().toString())
                && NetworkUtils.hasServiceAccess(app(), 1) == server.accounts.isGranted(1));
        tap(home, R.id.ivCustomToolbarNotification);
        Activity screen = next(home);
        waitFor(() -> shows(screen, "Festival offers"));
        return screen;
    }

    @Test
    public void readingANotificationMarksItReadAndItsLinkOpensTheService() {
        server.accounts.grant("DMT");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity screen = notifications();
        tap(screen, "Money transfer");
        tapDialog("Send money to any bank account", text(R.string.Open));
        waitFor(() -> "true".equals(server.accounts.notifications.get(2)[2]));
        assertEquals("3", DashboardNewActivity.unreadCount);
        assertEquals(DMTDashboard.class.getName(), nextIntent(screen).getComponent().getClassName());
    }

    @Test
    public void aPageLinkOpensTheBrowserAndAServiceNotBoughtIsRefused() {
        Activity screen = notifications();
        tap(screen, "Festival offers");
        tapDialog("this month's offers", text(R.string.Open));
        Intent page = nextIntent(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://offers.portal.example/festival", page.getDataString());

        tap(screen, "Money transfer");
        tapDialog("Send money to any bank account", text(R.string.Open));
        dialog(text(R.string.access_validation_msg));
    }
}
