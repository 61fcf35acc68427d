package in.lorvitor.app.dmt;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the money-transfer tests need beside the shared Screens: the home card, the sender, earlier calls. */
final class DmtScreens {
    static final String SENDER = "9123456780";
    /** An account the stand-in's bank knows (penny-drop check). */
    static final String ACCOUNT = "123456789012", IFSC = "SBIN0001234", HOLDER = "Ravi Kumar";

    private DmtScreens() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The money-transfer host as the home card opens it: a signed-in agent who bought DMT (granted on the
     * stand-in, as only a test may) and allowed contacts taps the Money Transfer card once the home knows the
     * agent's services.
     */
    static Activity dmt(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("DMT");
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 1));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        String card = text(in.lorvitor.app.R.string.Money_Transfer);
        waitFor(() -> shows(home, card));
        find(root(home), card, true).performClick();
        Activity dmt = next(home);
        waitFor(() -> shows(dmt, "Partner Bank One"));
        return dmt;
    }

    /** Looks up number on the first screen (channel as given) and waits for the sender's dashboard. */
    static void lookUp(Activity dmt, String number, String channel) {
        type(dmt, R.id.dmt_reg_edt_mobile, number);
        tap(dmt, channel, false);
        tap(dmt, R.id.btnDmtRegistration);
    }

    /** Picks bank on the bank picker the beneficiary form opens, and hands the choice back. */
    static void pickBank(Activity dmt, String bank) {
        tap(dmt, R.id.dmtRegistrationEdtBank);
        ShadowActivity.IntentForResult picker = shadowOf(dmt).getNextStartedActivityForResult();
        Activity banks = start(picker.intent);
        tap(banks, bank, false);
        shadowOf(dmt).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A call made earlier on this stand-in (as another session would have), with the agent's token. */
    static JSONObject call(StandInServer server, String path, JSONObject body) throws Exception {
        JSONObject answer = new JSONObject(post(server, path, body.toString()));
        if (answer.getInt("status") != 200) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    /** The sender registered and verified earlier on channel 1. */
    static void earlierSender(StandInServer server) throws Exception {
        call(server, "/api/remittance/register-sender", new JSONObject().put("mobile", SENDER).put("first_name", "Sita")
                .put("last_name", "Devi").put("address", "4 Lake Road").put("channel", "1"));
        call(server, "/api/remittance/verify-otp", new JSONObject().put("mobile", SENDER).put("channel", "1")
                .put("otp", server.dmt.otpSentTo(SENDER)));
    }

    /** The bank account of ACCOUNT registered earlier as the sender's beneficiary; its id. */
    static String earlierBeneficiary(StandInServer server) throws Exception {
        String id = call(server, "/api/remittance/register-beneficiary", new JSONObject().put("sender_mobile_number", SENDER)
                .put("beneficiary_account_number", ACCOUNT).put("beneficiary_ifsc_code", IFSC).put("channel", "1")
                .put("beneficiary_name", HOLDER).put("validate", true)).getJSONObject("data").getString("beneficiary_id");
        call(server, "/api/remittance/verify-otp", new JSONObject().put("mobile", SENDER).put("channel", "1")
                .put("beneficiary_id", id).put("for_beneficiary", true).put("otp", server.dmt.otpSentTo(SENDER)));
        return id;
    }

    /** A transfer made earlier to that beneficiary; its transaction id. */
    static String earlierTransfer(StandInServer server, String beneficiary, int amount, boolean imps) throws Exception {
        return call(server, "/api/remittance/transfer-fund-full", new JSONObject().put("sender_mobile_number", SENDER)
                .put("amount", amount).put("beneficiary_id", beneficiary).put("channel", "1").put("is_imps", imps))
                .getJSONObject("data").getString("transaction_id");
    }
}
