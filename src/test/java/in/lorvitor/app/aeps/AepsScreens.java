package in.lorvitor.app.aeps;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.shadows.ShadowActivity;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.device.RdServiceApp;
import stub.server.StandInServer;

/** What only the AEPS tests need beside the shared Screens: the home card, the RD-service answers, earlier transactions. */
final class AepsScreens {
    static final String AADHAAR = "234567890124";
    static final String MOBILE = "9876501234";

    private AepsScreens() {
    }

    /**
     * A signed-in agent who has bought AEPS (granted on the stand-in, as only a test may) and allowed the
     * phone and contacts permissions AEPS asks for; channel 2 is the AEPS channel, its eKYC status as given.
     */
    static void signedIn(StandInServer server, String channelStatus) {
        Screens.signedIn(server);
        server.accounts.grant("AEPS");
        server.accounts.channelKyc.put("2", channelStatus);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * The home screen of that agent. The first visit fetches the services the agent may use; the home the
     * test uses is the next visit, whose cards know that AEPS is bought.
     */
    static Activity home(StandInServer server, String channelStatus) {
        signedIn(server, channelStatus);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 7));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), app().getString(R.string.Adhar_withdraw)) != null);
        return home;
    }

    /** The AEPS host as the home's AEPS card named card opens it once the channel is activated. */
    static Activity aeps(StandInServer server, int card) {
        Activity home = home(server, "Done");
        tap(home, app().getString(card));
        Activity aeps = next(home);
        waitFor(() -> aeps.findViewById(in.lorvitor.app.aeps.R.id.aepsEdtAadhaar) != null);
        return aeps;
    }

    /** Answers the RD-service intents screen starts (device info, then capture) with the stand-in app. */
    static void fingerprint(Activity screen) {
        for (int i = 0; i < 2; i++) {
            Intent[] started = new Intent[1];
            waitFor(() -> {
                ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
                return next != null && (started[0] = next.intent) != null;
            });
            shadowOf(screen).receiveResult(started[0], Activity.RESULT_OK, RdServiceApp.answer(started[0]));
        }
    }

    /** Picks the first scanner type in the scanner dialog and proceeds. */
    static void pickScanner() {
        tapDialog("Scanner\nType\n2");
        tapDialog(app().getString(in.lorvitor.app.aeps.R.string.aeps_proceed));
    }

    /** A transaction made earlier on this stand-in (as another session would have), with the agent's token. */
    static void earlier(StandInServer server, String type, int amount, String bankId) throws Exception {
        post(server, "/api/aeps/initiate", "{\"mobile\":\"" + MOBILE + "\",\"bank_id\":" + bankId + ",\"transaction_type\":\""
                + type + "\",\"aadhar_number\":\"" + AADHAAR + "\",\"finger_print\":\"<PidData/>\",\"amount\":" + amount
                + ",\"channel_id\":\"2\"}");
    }
}
