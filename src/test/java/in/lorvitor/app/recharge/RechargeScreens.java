package in.lorvitor.app.recharge;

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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the recharge and PAN card tests need beside the shared Screens: the hosts from the home, earlier recharges, dates. */
public final class RechargeScreens {
    private RechargeScreens() {
    }

    /** The view of the dialog (bottom sheet) shown last. */
    static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The host the home card named card opens for a signed-in agent who bought service (granted on the stand-in, as only a test may). */
    static Activity host(StandInServer server, String service, int serviceId, int card) {
        Screens.signedIn(server);
        server.accounts.grant(service);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), serviceId));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> shows(home, text(card)));
        find(home.getWindow().getDecorView(), text(card)).performClick();
        return next(home);
    }

    static Activity mobile(StandInServer server) {
        return host(server, "MOBILE_RECHARGE", 9, R.string.Mobile_recharge);
    }

    static Activity dth(StandInServer server) {
        return host(server, "DTH_RECHARGE", 11, R.string.DTH_recharge);
    }

    static Activity pan(StandInServer server) {
        return host(server, "PAN_CARD", 24, R.string.PAN_card);
    }

    /** A PAN card application made on the partner portal's page at url, as the applicant fills it in; the page answered. */
    static String applyOnPortal(String url, String name, String mobile, String coupon) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(("name=" + java.net.URLEncoder.encode(name, "UTF-8") + "&mobile=" + mobile + "&coupon="
                + java.net.URLEncoder.encode(coupon, "UTF-8")).getBytes());
        return new String((http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream()).readAllBytes());
    }

    /** A PAN card application made earlier through the portal (as another session would have). */
    public static void earlierApplication(StandInServer server, String name, String mobile, String coupon) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant("PAN_CARD");
        applyOnPortal(new JSONObject(post(server, "/api/pan-card", "{}")).getJSONObject("data").getString("url"), name, mobile, coupon);
    }

    /** A recharge made earlier (as another session would have), with the keys the app sends; its transaction id. */
    public static String earlierRecharge(StandInServer server, String service, JSONObject body) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant(service);
        return new JSONObject(post(server, "/api/recharge", body.put("source", "app").toString())).getJSONObject("data").getString("transaction_id");
    }

    public static JSONObject mobileRecharge(String mobile, int operator, int amount) throws Exception {
        return new JSONObject().put("type", "Mobile").put("mobile", mobile).put("operator_id", operator).put("plan_id", 2).put("amount", amount);
    }

    static JSONObject dthRecharge(String subscriber, int operator, int amount) throws Exception {
        return new JSONObject().put("type", "DTH").put("subscriber_id", subscriber).put("plan_id", operator).put("amount", amount).put("offer_id", 0);
    }

    /** Picks yesterday in the date field from and today in to (date pickers). */
    static void lastTwoDays(Activity activity, int from, int to) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int id : new int[]{from, to}) {
            Screens.tap(activity, id);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
