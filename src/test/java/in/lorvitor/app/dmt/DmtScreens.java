package in.lorvitor.app.dmt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.SessionManager;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.Accounts;
import stub.server.StandInServer;

/** Drives the money-transfer screens under Robolectric, from the home card on. */
final class DmtScreens {
    static final String SENDER = "9123456780";
    /** An account the stand-in's bank knows (penny-drop check). */
    static final String ACCOUNT = "123456789012", IFSC = "SBIN0001234", HOLDER = "Ravi Kumar";

    private DmtScreens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(int res) {
        return app().getString(res);
    }

    /** Runs the main looper until done holds with every request answered, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!(app.util.Requests.allAnswered() && done.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // the clock stands still while an answer is on its way, as a message shown meanwhile would
            if (app.util.Requests.allAnswered()) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            else ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that activity starts next, created and resumed. */
    static Activity next(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible view under root whose text contains text (or its clickable ancestor), or null. */
    static View find(View root, String text) {
        return find(root, text, false);
    }

    static View find(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) return null;
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) return root.isClickable() && !found.isClickable() ? root : found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static boolean shows(Activity activity, String text) {
        return find(root(activity), text) != null;
    }

    static void tap(View root, String text) {
        View[] view = new View[1];
        waitFor(() -> (view[0] = find(root, text)) != null);
        view[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity activity, String text) {
        tap(root(activity), text);
    }

    static void tap(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        waitFor(() -> activity.findViewById(id) != null);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The dialog shown last, once it shows text. */
    static Dialog dialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the row showing item on the list dialog shown last. */
    static void pick(String item) {
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) dialog(item)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) shadowOf(list).performItemClick(i);
        }
        ShadowLooper.idleMainLooper();
    }

    static void tapDialog(String shown, String button) {
        tap(dialog(shown).getWindow().getDecorView(), button);
    }

    /**
     * The money-transfer host as the home card opens it: a signed-in agent who bought DMT (granted on the
     * stand-in, as only a test may) and allowed contacts taps the Money Transfer card once the home knows the
     * agent's services.
     */
    static Activity dmt(StandInServer server) {
        new SessionManager(app());
        SessionManager.saveUserId(Accounts.USER_ID);
        SessionManager.saveAccessToken(server.accounts.issueToken());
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
        tap(dmt, channel);
        tap(dmt, R.id.btnDmtRegistration);
    }

    /** Picks bank on the bank picker the beneficiary form opens, and hands the choice back. */
    static void pickBank(Activity dmt, String bank) {
        tap(dmt, R.id.dmtRegistrationEdtBank);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(dmt).getNextStartedActivityForResult();
        Activity banks = start(picker.intent);
        tap(banks, bank);
        shadowOf(dmt).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A call made earlier on this stand-in (as another session would have), with the agent's token. */
    static JSONObject call(StandInServer server, String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + SessionManager.getToken());
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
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
