package in.lorvitor.app.aeps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.SessionManager;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.device.RdServiceApp;
import stub.server.Accounts;
import stub.server.StandInServer;

/** Drives the AEPS screens under Robolectric: the home card, typing, tapping, waiting for the stand-in's answers. */
final class AepsScreens {
    static final String AADHAAR = "234567890124";
    static final String MOBILE = "9876501234";

    private AepsScreens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until done holds with every request answered, for at most ten seconds; its clock moves on one frame
     * (16 ms) in five rounds.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        for (int round = 1; !(app.util.Requests.allAnswered() && done.getAsBoolean()); round++) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // the clock stands still while an answer is on its way, as a message shown meanwhile would
            if (round % 5 == 0 && app.util.Requests.allAnswered()) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            else ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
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

    /** The intent activity starts next (for a result or not), waiting for it. */
    static Intent nextIntent(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static Activity next(Activity activity) {
        return start(nextIntent(activity));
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

    /** The visible view under root showing text (or its clickable ancestor), or null. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return root.isClickable() && !found.isClickable() ? root : found;
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        View[] view = new View[1];
        waitFor(() -> (view[0] = find(root, text)) != null);
        view[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps text on the dialog shown last. */
    static void tapDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Chooses the item showing text in the list of the dialog shown last, once it lists it. */
    static void choose(String text) {
        waitFor(() -> position(text) >= 0);
        int i = position(text);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    private static int position(String text) {
        if (!(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog)) return -1;
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        if (items == null || items.getAdapter() == null) return -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The texts of the dialog shown last, once it shows text. */
    static List<String> dialogTexts(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * A signed-in agent who has bought AEPS (granted on the stand-in, as only a test may) and allowed the
     * phone and contacts permissions AEPS asks for; channel 2 is the AEPS channel, its eKYC status as given.
     */
    static void signedIn(StandInServer server, String channelStatus) {
        new SessionManager(app());
        SessionManager.saveUserId(Accounts.USER_ID);
        SessionManager.saveAccessToken(server.accounts.issueToken());
        server.accounts.grant("AEPS");
        server.accounts.channelKyc.put("2", channelStatus);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * The home screen of that agent. The first visit fetches the services the agent may use; the home the
     * test uses is the next visit, whose cards know that AEPS is bought.
     */
    static Activity home(StandInServer server, String channelStatus) {
        signedIn(server, channelStatus);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 7));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> find(home.getWindow().getDecorView(), app().getString(R.string.Adhar_withdraw)) != null);
        return home;
    }

    /** The AEPS host as the home's AEPS card named card opens it once the channel is activated. */
    static Activity aeps(StandInServer server, int card) {
        Activity home = home(server, "Done");
        tap(home, app().getString(card));
        Activity aeps = next(home);
        waitFor(() -> aeps.findViewById(in.lorvitor.app.aeps.R.id.aepsEdtAadhaar) != null);
        return aeps;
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

    /** Picks the first scanner type in the scanner dialog and proceeds. */
    static void pickScanner() {
        tapDialog("Scanner\nType\n2");
        tapDialog(app().getString(in.lorvitor.app.aeps.R.string.aeps_proceed));
    }

    /** A transaction made earlier on this stand-in (as another session would have), with the agent's token. */
    static void earlier(StandInServer server, String type, int amount, String bankId) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/aeps/initiate").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + SessionManager.getToken());
        http.setRequestProperty("Content-Type", "application/json");
        String body = "{\"mobile\":\"" + MOBILE + "\",\"bank_id\":" + bankId + ",\"transaction_type\":\"" + type
                + "\",\"aadhar_number\":\"" + AADHAAR + "\",\"finger_print\":\"<PidData/>\",\"amount\":" + amount
                + ",\"channel_id\":\"2\"}";
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) throw new AssertionError("initiate: " + http.getResponseCode());
        http.getInputStream().close();
    }
}
