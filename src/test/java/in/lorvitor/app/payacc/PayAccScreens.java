package in.lorvitor.app.payacc;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.paymentacceptance.activity.PADashboardScreen;
import stub.device.RdServiceApp;
import stub.server.StandInServer;

/** What only the payment-acceptance tests need beside the shared Screens: the home cards, the RD-service answers, earlier transactions. */
final class PayAccScreens {
    static final String MOBILE = "9812345670";

    private PayAccScreens() {
    }

    /**
     * The home of a signed-in agent who bought payment acceptance (granted on the stand-in, as only a test may),
     * whose payment-acceptance channel eKYC stands at kyc. The first visit fetches the services and the channel
     * status; the home the test uses is the next visit.
     */
    static Activity home(StandInServer server, String kyc) {
        Screens.signedIn(server);
        server.accounts.grant("PAYMENT_ACCEPTANCE");
        server.accounts.channelKyc.put("1", kyc);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 23));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), text(R.string.SMS_Payment)) != null);
        return home;
    }

    /** What the home card (SMS Payment or QR Code) opens once the channel eKYC is done. */
    static Activity card(StandInServer server, int card) {
        Activity home = home(server, "Done");
        tap(home, text(card));
        return next(home);
    }

    /** The host as a Khata receivable row opens it for the signed-in agent (its extras, as the row's adapter sends them), without a home choice. */
    static Activity khataRow(StandInServer server) {
        Screens.signedIn(server);
        return start(new Intent(app(), PADashboardScreen.class).putExtra("receivableToken", 1)
                .putExtra("Amount", "250.5").putExtra("Mobile_No", MOBILE));
    }

    /** Goes back from a payment option's screen to the payment options. */
    static void back(Activity host) {
        ((AppCompatActivity) host).getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> find(host.getWindow().getDecorView(), text(in.lorvitor.app.paymentacceptance.R.string.QR_Sticker)) != null);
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

    /** A payment link made earlier (as another session would have); its transaction id. */
    static String link(StandInServer server, int amount, String mobile) throws Exception {
        String answer = post(server, "/api/payment/link-create", new JSONObject().put("amount", amount).put("mobile", mobile)
                .put("name", "Ravi").put("email", "").put("description", "Dues").toString());
        return new JSONObject(answer).getJSONObject("data").getString("transactionId");
    }

    /** A QR for an amount made earlier; its transaction id. */
    static String qr(StandInServer server, int amount) throws Exception {
        String answer = post(server, "/api/qr/upi-qr-accept", new JSONObject().put("amount", amount).put("mobile", "")
                .put("email", "").put("paymode", "19").toString());
        return new JSONObject(answer).getJSONObject("data").getString("transactionId");
    }

    /** A complaint raised earlier about a transaction, with the keys the complaint form sends. */
    static void complaint(StandInServer server, String transactionId) throws Exception {
        post(server, "/api/Complain/complain-raise", new JSONObject().put("complain_type", new JSONObject().put("complain_type_id", 0))
                .put("issue_type", new JSONObject().put("issue_id", 232)).put("service_id", 23)
                .put("transaction_id", transactionId).put("comments", "Customer asks about it").toString());
    }
}
