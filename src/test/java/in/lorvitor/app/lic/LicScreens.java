package in.lorvitor.app.lic;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the LIC tests need beside the shared Screens: the home card, the policies, earlier payments. */
public final class LicScreens {
    /** Seeded policies: number, registered mobile. */
    static final String POLICY = "123456789", MOBILE = "9812345670", HOLDER = "Ramesh Gupta";
    static final String BIG_POLICY = "234567891", BIG_MOBILE = "9823456781";

    private LicScreens() {
    }

    /** The LIC host as the home card opens it, for a signed-in agent who bought LIC (granted on the stand-in, as only a test may). */
    static Activity lic(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("LIC");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 36));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        String card = text(R.string.Lic_Premium);
        waitFor(() -> shows(home, card));
        find(home.getWindow().getDecorView(), card, true).performClick();
        Activity lic = next(home);
        waitFor(() -> lic.findViewById(R.id.btnLicFetch) != null);
        return lic;
    }

    /** A premium paid earlier (as another session would have), with the keys the app's payment sends; its transaction id. */
    public static String earlierPayment(StandInServer server, String policy, String mobile, String mode) throws Exception {
        JSONObject p = server.lic.policies.get(policy);
        JSONObject answer = new JSONObject(post(server, "/api/recharge", new JSONObject().put("policy_number", policy)
                .put("amount", p.getString("premium")).put("mobile", mobile).put("source", "app").put("remark", "")
                .put("operator", "LIC " + mode).put("name", p.getString("name")).put("email", p.getString("email")).toString()));
        return answer.getJSONObject("data").getJSONObject("detail").getString("transactionId");
    }

    /** Picks today in the date picker that tapping field opens. */
    static void pickToday(Activity activity, int field) {
        activity.findViewById(field).performClick();
        ShadowLooper.idleMainLooper();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
