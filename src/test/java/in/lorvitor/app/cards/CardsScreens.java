package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the card tests need beside the shared Screens: the hosts from the home cards, earlier cards and bills. */
final class CardsScreens {
    private CardsScreens() {
    }

    /** The host the home card named card opens for a signed-in agent who bought service (granted on the stand-in, as only a test may). */
    static Activity open(StandInServer server, String service, int serviceId, int card) {
        Screens.signedIn(server);
        server.accounts.grant(service);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), serviceId));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), text(card)) != null);
        find(home.getWindow().getDecorView(), text(card)).performClick();
        return next(home);
    }

    static Activity prepaid(StandInServer server, int card) {
        return open(server, "PREPAID_CARD", 31, card);
    }

    static Activity creditCard(StandInServer server) {
        return open(server, "CREDIT_CARD", 37, R.string.Credit_Card);
    }

    /** Taps the row id of the bottom sheet shown last. */
    static void choose(int row) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(row) != null);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the search field id and presses the keyboard's search key. */
    static void search(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The row of the list id that shows text, once it does. */
    static View row(Activity activity, int id, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list = activity.findViewById(id);
            if (list == null || list.getVisibility() != View.VISIBLE) return false;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text, false) != null) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    /** A virtual card issued earlier (as another session would have) to the holder of mobile, loaded with amount; its reference. */
    static String earlierCard(StandInServer server, String mobile, int amount) throws Exception {
        JSONObject kyc = new JSONObject(post(server, "/api/prepaid-kyc", new JSONObject().put("full_name", "Meena Rao")
                .put("name_on_card", "MEENA RAO").put("date", "1990-04-12").put("gender", "F").put("mobile", mobile)
                .put("email", "meena.rao@mail.example").put("address", "4 Lake View Pune").put("pin_code", "411001")
                .put("pan", "ABCPR1234K").put("amount", String.valueOf(amount)).toString()));
        post(server, "/api/physical-card", new JSONObject().put("request_data", kyc.getJSONObject("data").getJSONObject("details")
                .getString("payload")).toString());
        return server.cards.issues.get(server.cards.issues.size() - 1).getString("cardRef");
    }

    /** Cards ordered earlier (as another session would have): quantity cards at price each. */
    static void earlierOrder(StandInServer server, int quantity, int price) throws Exception {
        post(server, "/api/order-card-confirm", new JSONObject().put("amount_per_card", String.valueOf(price))
                .put("delivery_address", "12 Market Road, Pune").put("no_of_card", quantity).put("source", "App")
                .put("total_amount", String.valueOf(quantity * price)).toString());
    }

    /** A complaint about transactionId of service raised earlier through the complaint form (as another session would have). */
    static void complained(StandInServer server, int service, String transactionId, String comment) throws Exception {
        post(server, "/api/raise-complaint", new JSONObject().put("service_id", service).put("transaction_id", transactionId)
                .put("issue_type", new JSONObject().put("issue_id", service * 10 + 1)).put("comments", comment).toString());
    }

    /** The complaint form the Complain button of a row opens from host. */
    static Intent complaintForm(Activity host, View row) {
        tap(row, text(R.string.Complain));
        return org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /** A credit-card bill paid earlier (as another session would have) with the OTP its customer got; its transaction id. */
    static String earlierBill(StandInServer server, String card, String network, String mobile, int amount) throws Exception {
        JSONObject body = new JSONObject().put("cardholder_name", "Card Holder").put("mobile_number", mobile).put("card_number", card)
                .put("amount", String.valueOf(amount)).put("remark", "Bill").put("card_type", network).put("app_name", "App");
        String reference = new JSONObject(post(server, "/api/card-payment", body.toString())).getJSONArray("data")
                .getJSONObject(0).getString("referenceId");
        body.put("otp", server.cards.otps.get(reference)).put("reference_id", reference);
        return new JSONObject(post(server, "/api/credit-card-payment", body.toString())).getJSONArray("data")
                .getJSONObject(0).getString("referenceValue");
    }
}
