package in.lorvitor.app.matm;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.Accounts;
import stub.server.StandInServer;

/** What only the mATM / mPOS tests need beside the shared Screens: the home's card 19, the SDK screen, earlier calls. */
final class MatmScreens {
    static final String MOBILE = "9876501234";

    private MatmScreens() {
    }

    /**
     * The home of a signed-in agent who bought mATM (granted on the stand-in, as only a test may) and allowed the
     * phone, location and Bluetooth permissions the POS asks for at run time, once the home knows the agent's services.
     */
    static Activity home(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("MATM");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 19) && app.network.NetworkUtils.hasProvider(app(), "Fingpay"));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), text(R.string.MPOS)) != null);
        return home;
    }

    /** The host the MPOS card opens. */
    static Activity sale(StandInServer server) {
        Activity home = home(server);
        tap(home, text(R.string.MPOS));
        return next(home);
    }

    /** The host the Mini ATM card opens with channel (R.string.channel_id1: Mosambee, channel_id2: Fingpay) chosen. */
    static Activity miniAtm(StandInServer server, int channel) {
        Activity home = home(server);
        tap(home, text(R.string.Mini_ATM));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(channel));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.ok));
        return next(home);
    }

    /** Answers the Fingpay SDK screen that host started for a result with the stand-in SDK. */
    static void fingpay(Activity host) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            return next != null && (started[0] = next.intent).getComponent().getClassName().equals(MicroAtmLoginScreen.class.getName());
        });
        shadowOf(host).receiveResult(started[0], Activity.RESULT_OK, MicroAtmLoginScreen.answer(started[0]));
    }

    /** A card transaction begun on this stand-in earlier (as another session would have): its id. */
    static String begun(StandInServer server, String path, String provider, boolean sale, int amount) throws Exception {
        return new JSONObject(post(server, path, "{\"amount\":" + amount + ",\"mobile\":\"" + MOBILE + "\",\"remark\":\"\",\"is_sale\":"
                + sale + ",\"provider\":\"" + provider + "\"}")).getString("data");
    }

    /** The POS device's approval of a Mosambee transaction, reported (signed) as the app reports it. */
    static void approved(StandInServer server, String id, String amount) throws Exception {
        post(server, "/api/recharge", new JSONObject().put("transaction_ref", id).put("agent_id", JSONObject.NULL).put("success", true)
                .put("amount", amount).put("mobile", MOBILE).put("status", "{}")
                .put("checksum", AppUtils.sha512Hex("null@true@" + amount + "@" + MOBILE + "@" + id + "@YOUR_HASH_SALT")).toString());
    }

    /** The Fingpay SDK's approval of a withdrawal, reported (signed) as the app reports it. */
    static void approvedByFingpay(StandInServer server, String id) throws Exception {
        String sig = AppUtils.sha512Hex(Accounts.USER_ID + "@true@" + id + "@T1@300000000001@YOUR_SIGNATURE_SALT");
        post(server, "/api/recharge", new JSONObject().put("t_id", id).put("user_id", Accounts.USER_ID).put("ftr", "T1")
                .put("bank_rrn", "300000000001").put("roll_hash", true).put("sig", sig).put("fing_data", "{}").toString());
    }
}
