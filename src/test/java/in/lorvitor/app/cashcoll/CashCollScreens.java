package in.lorvitor.app.cashcoll;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the cash collection tests need beside the shared Screens: the home card, the form's fields, a collection. */
final class CashCollScreens {
    /** A loan account of Sahayog Microfinance (OTP biller): its customer's mobile and the amount due. */
    static final String ACCOUNT = "10002345", MOBILE = "9812345670";

    private CashCollScreens() {
    }

    /**
     * The cash collection host as the home card opens it: a signed-in agent who bought cash collection (granted on
     * the stand-in, as only a test may) taps the card once the home knows the agent's services.
     */
    static Activity host(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("CASH_COLLECTION");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 27));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> shows(home, text(R.string.Cash_Collection)));
        find(home.getWindow().getDecorView(), text(R.string.Cash_Collection), true).performClick();
        return next(home);
    }

    /** The biller's form from the Collect tab: the service chosen on the home's sheet, then the biller on its sheet. */
    static Activity form(StandInServer server, String service, String biller) {
        Activity host = host(server);
        tap(host, R.id.etCashCollectionHomeService);
        tapSheet(service);
        tap(host, R.id.etCashCollectionBiller);
        tapSheet(biller);
        return host;
    }

    /**
     * A collection made earlier on this stand-in (as another session would have): from account of biller (an OTP
     * biller through the OTP its customer got); the transaction id.
     */
    static String earlier(StandInServer server, String biller, String field, String account, int amount) throws Exception {
        JSONArray params = new JSONArray().put(new JSONObject().put("key", field).put("value", account))
                .put(new JSONObject().put("key", "amount").put("value", String.valueOf(amount)));
        JSONObject body = new JSONObject().put("biller_id", biller).put("request_params", params);
        if (biller.equals("CC01")) {
            String token = call(server, "/api/cms-transaction", body.put("param1", MOBILE)).getJSONArray("data").getJSONObject(0).getString("token");
            body.put("session_token", token).put("otp", server.cashcoll.otpSentTo(MOBILE));
        }
        return call(server, "/api/cash-collection-transaction", body).getJSONArray("data").getJSONObject(0).getString("value");
    }

    /** A call made earlier on this stand-in; its answer. */
    static JSONObject call(StandInServer server, String path, JSONObject body) throws Exception {
        JSONObject answer = new JSONObject(Screens.post(server, path, body.toString()));
        if (answer.getInt("status") != 200) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    /** Taps text on the sheet shown last. */
    static void tapSheet(String text) {
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null && sheet[0].isShowing()
                && find(sheet[0].getWindow().getDecorView(), text) != null);
        tap(sheet[0].getWindow().getDecorView(), text);
    }

    /** The form field of section and name (as the form tags it), once it shows. */
    static EditText field(Activity host, String section, String name) {
        View[] field = new View[1];
        waitFor(() -> (field[0] = host.getWindow().getDecorView().findViewWithTag("et_" + section + "_" + name)) != null);
        return (EditText) field[0];
    }
}
