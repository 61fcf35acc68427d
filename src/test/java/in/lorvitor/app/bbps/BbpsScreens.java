package in.lorvitor.app.bbps;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.aeps.report.BillPaymentFragment;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the bill payment tests need beside the shared Screens: the home card, the bill form's fields. */
public final class BbpsScreens {
    static final String MOBILE = "9812345670";

    private BbpsScreens() {
    }

    /**
     * The bill payment host as the home card (Bill Payment, or Electricity Bill) opens it: a signed-in agent who
     * bought bill payments (granted on the stand-in, as only a test may) and allowed contacts taps the card.
     */
    static Activity bbps(StandInServer server, int card) {
        return open(server, "BBPS", 6, card);
    }

    /** The host the home card opens for a signed-in agent who bought service (its id) and allowed contacts. */
    static Activity open(StandInServer server, String service, int id, int card) {
        Screens.signedIn(server);
        server.accounts.grant(service);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), id));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> shows(home, text(card)));
        find(home.getWindow().getDecorView(), text(card), true).performClick();
        return next(home);
    }

    /** The bill form of category, from the grid of the Bill Payment card. */
    static Activity form(StandInServer server, String category) {
        Activity host = bbps(server, R.string.Bill_Payment);
        tap(host, category);
        waitFor(() -> host.findViewById(R.id.et_bill_payment_edt_biller) != null);
        return host;
    }

    /** Picks biller on the biller sheet the biller field opens, and waits for its fields. */
    static void biller(Activity host, String biller) {
        tap(host, R.id.et_bill_payment_edt_biller);
        Dialog[] sheet = new Dialog[1];
        waitFor(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != null && sheet[0].isShowing()
                && find(sheet[0].getWindow().getDecorView(), biller) != null);
        tap(sheet[0].getWindow().getDecorView(), biller);
        waitFor(() -> form(host).paramLayouts.size() > 0);
    }

    static BillPaymentFragment form(Activity host) {
        return (BillPaymentFragment) ((androidx.fragment.app.FragmentActivity) host).getSupportFragmentManager()
                .findFragmentById(R.id.service_host_container);
    }

    /** Fills the customer's mobile and the biller's field. */
    static void fill(Activity host, String consumer) {
        Screens.type(host, R.id.et_bill_payment_edt_customer_number, MOBILE);
        form(host).paramLayouts.get(0).getEditText().setText(consumer);
    }

    /** A payment made earlier on this stand-in (as another session would have): biller paid by amount; its transaction id. */
    public static String earlier(StandInServer server, String biller, String field, String consumer, int amount) throws Exception {
        JSONObject input = new JSONObject().put("parameterId", 1).put("paramName", field).put("value", consumer);
        JSONObject body = new JSONObject().put("biller_id", biller).put("amount", String.valueOf(amount))
                .put("customer_mobile", MOBILE).put("biller_inputs", new JSONArray().put(input));
        return new JSONObject(Screens.post(server, "/api/bbps/bill-payment-request", body.toString())).getJSONObject("data").getString("transactionId");
    }

    /** The activity host starts for a result next, once it does. */
    static ShadowActivity.IntentForResult started(Activity host) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivityForResult()) != null);
        return started[0];
    }
}
