package in.lorvitor.app.aadhaarpay;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.tapDialog;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.type;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import app.ui.EkycOtpBottomSheet;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.device.RdServiceApp;
import stub.server.StandInServer;

/** What only the Aadhaar Pay tests need beside the shared Screens: the home card, the RD-service answers, earlier payments. */
final class AadhaarPayScreens {
    static final String AADHAAR = "234567890124";
    static final String MOBILE = "9876501234";

    private AadhaarPayScreens() {
    }

    /**
     * The home of a signed-in agent who bought Aadhaar Pay (granted on the stand-in, as only a test may), whose
     * Aadhaar Pay eKYC stands at kyc and who allowed the phone permission; the home has read the eKYC status.
     */
    static Activity home(StandInServer server, String kyc) {
        Screens.signedIn(server);
        server.accounts.grant("AADHAAR_PAY");
        server.accounts.aadhaarPayKyc = kyc;
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 28));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), text(R.string.Aadhaar_Pay)) != null);
        return home;
    }

    /** What the home's Aadhaar Pay card opens. */
    static Activity card(Activity home) {
        tap(home, text(R.string.Aadhaar_Pay));
        return next(home);
    }

    /** The Aadhaar Pay host as the home card opens it once the agent's eKYC is done. */
    static Activity pay(StandInServer server) {
        return card(home(server, "Done"));
    }

    /** The eKYC's OTP sheet, once the agent's Aadhaar went with consent. */
    static EkycOtpBottomSheet otpSheet(Activity ekyc) {
        type(ekyc, R.id.ekyc_aadhaar, AADHAAR);
        ((CheckBox) ekyc.findViewById(R.id.ekyc_consent)).setChecked(true);
        tap(ekyc, R.id.ekyc_next);
        EkycOtpBottomSheet[] sheet = new EkycOtpBottomSheet[1];
        waitFor(() -> (sheet[0] = (EkycOtpBottomSheet) ((AppCompatActivity) ekyc).getSupportFragmentManager()
                .findFragmentByTag("EkycActivity")) != null && sheet[0].getView() != null);
        return sheet[0];
    }

    /** Answers the next count RD-service intents screen starts (device info, capture) with the stand-in app. */
    static void fingerprint(Activity screen, int count) {
        for (int i = 0; i < count; i++) {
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
        tapDialog(text(R.string.aeps_proceed));
    }

    /** A payment collected earlier (as another session would have), with the keys the fingerprint screen sends; its transaction id. */
    static String earlier(StandInServer server, int amount, String bank) throws Exception {
        String answer = post(server, "/api/aadhaar-pay/initiate", new JSONObject().put("mobile", MOBILE).put("aadhar_number", AADHAAR)
                .put("bank_name", bank).put("finger_print", "<PidData><Resp errCode=\"0\"/></PidData>").put("amount", amount).toString());
        return new JSONObject(answer).getJSONObject("service_response_data").getJSONObject("action_data").getString("transactionId");
    }

    /** A complaint raised earlier about a payment, with the keys the complaint form sends. */
    static void complaint(StandInServer server, String transactionId, int issue) throws Exception {
        post(server, "/api/Complain/complain-raise", new JSONObject().put("complain_type", new JSONObject().put("complain_type_id", 0))
                .put("issue_type", new JSONObject().put("issue_id", issue)).put("service_id", 28)
                .put("transaction_id", transactionId).put("comments", "Customer asks about it").toString());
    }

    /** Fills the customer's Aadhaar and mobile, picks the bank through the bank list and gives consent. */
    static void fill(Activity pay, String bank) {
        type(pay, R.id.aepsEdtAadhaar, AADHAAR);
        type(pay, R.id.aepsEdtContact, MOBILE);
        pay.findViewById(R.id.aepsEdtBank).performClick();
        Intent list = nextIntent(pay);
        Activity banks = start(list);
        tap(banks, bank);
        shadowOf(pay).receiveResult(list, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ((CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
    }
}
