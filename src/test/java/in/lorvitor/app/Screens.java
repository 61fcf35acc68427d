package in.lorvitor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.AppDatabaseHelper;
import app.util.SessionManager;
import stub.server.Accounts;
import stub.server.StandInServer;

/** Drives the app's screens under Robolectric for every service's tests: waits for answers, reads and taps what a screen or dialog shows. */
public final class Screens {
    private Screens() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static String text(int res) {
        return app().getString(res);
    }

    /** Runs the main looper (and its delayed tasks) until done holds with every request answered, for at most twenty seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!(app.util.Requests.allAnswered() && done.getAsBoolean())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; unanswered: " + app.util.Requests.open());
            // the clock stands still while an answer is on its way, as a message shown meanwhile would
            if (app.util.Requests.allAnswered()) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            else ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Activity start(Intent intent) {
        return controller(intent).get();
    }

    /** The controller of the activity that intent starts, created and resumed, for a test that turns or ends it. */
    public static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            if (app() != testApplication) installed();
            freshLibraries();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Context testApplication;

    /** The permissions of protection level normal among those the app uses: a phone grants them at install. */
    private static final List<String> NORMAL_PERMISSIONS = Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.FOREGROUND_SERVICE);

    /**
     * Grants the normal permissions the manifest declares, as installing the app would (once a test: each test has an
     * application of its own); the dangerous ones wait for the user's Allow, which tests give with grantPermissions.
     */
    private static void installed() throws PackageManager.NameNotFoundException {
        for (String permission : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (NORMAL_PERMISSIONS.contains(permission)) shadowOf((Application) app()).grantPermissions(permission);
        }
    }

    /**
     * Forgets what an earlier test of this run left in the statics, as a new process would (Robolectric resets none
     * of them): the FileProvider roots it cached (its own temporary folders); the snackbar it showed last, whose timeout
     * went with its looper, so that the snackbar manager would hold it for ever and queue every new one; the
     * thread's animation handler, which would keep that test's frame clock for the next tests' animations; and the
     * thread's animation clock, whose last reported time never goes back, so that the next test's scrolls would stand
     * still until its own clock (started again) passed that time.
     */
    private static void freshLibraries() throws ReflectiveOperationException {
        if (app() == testApplication) return; // once a test: each test has an application of its own
        testApplication = app();
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        android.animation.AnimationHandler.sAnimatorHandler.remove();
        ((ThreadLocal<?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.view.animation.AnimationUtils.class, "sAnimationState")).remove();
    }

    public static Activity start(Class<? extends Activity> type) {
        return start(new Intent(app(), type));
    }

    /** The intent activity starts next (not for a result), waiting for it. */
    public static Intent nextIntent(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The activity that activity starts next (waiting for it), created and resumed. */
    public static Activity next(Activity activity) {
        return start(nextIntent(activity));
    }

    /** The list id of activity once it shows rows, laid out so that its rows exist. */
    public static RecyclerView rows(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list != null && list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Whether activity shows a text that contains text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false) != null;
    }

    /**
     * Waits for the snackbar showing exactly text, then for it to go. Material queues a snackbar asked for
     * while another shows and holds it only weakly, so a garbage collection before its turn would drop it unseen.
     */
    public static void snackbar(Activity activity, String text) {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        waitFor(() -> find(activity.getWindow().getDecorView(), text) == null);
    }

    /** The visible texts under view, in order (an empty field by its hint, in brackets). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible view under root showing text (or its clickable ancestor), or null. */
    public static View find(View root, String text) {
        return find(root, text, true);
    }

    /** As find, with exact false: the first view whose text contains text. */
    public static View find(View root, String text, boolean exact) {
        return find(root, text, exact, false, null);
    }

    /** The first visible view matching text (with clickable: the first that is clickable or has a clickable ancestor); the clickable one. */
    private static View find(View view, String text, boolean exact, boolean clickable, View clickableAncestor) {
        if (view.getVisibility() != View.VISIBLE) return null;
        View target = view.isClickable() ? view : clickableAncestor;
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text)) && (!clickable || target != null)) {
            return target != null ? target : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact, clickable, target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view under root showing text, after waiting for it to show. */
    public static void tap(View root, String text) {
        tap(root, text, true);
    }

    /** As tap, with exact false: the first view whose text contains text. */
    public static void tap(View root, String text, boolean exact) {
        View[] view = new View[1];
        waitFor(() -> (view[0] = find(root, text, exact, true, null)) != null);
        view[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, String text, boolean exact) {
        tap(activity.getWindow().getDecorView(), text, exact);
    }

    /** Picks date on the date picker that tapping the field id opens. */
    public static void pickDate(Activity activity, int id, LocalDate date) {
        tap(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Takes the device off the network; running the answer puts it back on. */
    public static Runnable offline() {
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        return () -> shadowOf(network).setActiveNetworkInfo(connected);
    }

    /** Taps the view id on activity once it shows. */
    public static void tap(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        waitFor(() -> activity.findViewById(id) != null);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The dialog shown last, once it shows a text that contains text. */
    public static Dialog dialog(String text) {
        return dialog(text, false);
    }

    private static Dialog dialog(String text, boolean exact) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, exact) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the dialog shown last, once it shows text. */
    public static List<String> dialogTexts(String text) {
        return texts(dialog(text, true).getWindow().getDecorView());
    }

    /** Taps text on the dialog shown last. */
    public static void tapDialog(String text) {
        tap(dialog(text, true).getWindow().getDecorView(), text);
    }

    /** Taps (a text that contains) button on the dialog shown last, once it shows a text that contains shown. */
    public static void tapDialog(String shown, String button) {
        tap(dialog(shown).getWindow().getDecorView(), button, false);
    }

    /** Chooses the item showing text in the list of the dialog shown last, once it lists it. */
    public static void choose(String text) {
        waitFor(() -> position(text) >= 0);
        int i = position(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    private static int position(String text) {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) return -1;
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        if (items == null || items.getAdapter() == null) return -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** A session as a password login leaves it: the agent's user id and a token the server issued. */
    public static void signedIn(StandInServer server) {
        new SessionManager(app());
        SessionManager.saveUserId(Accounts.USER_ID);
        SessionManager.saveAccessToken(server.accounts.issueToken());
    }

    /** A device that has a signed-in agent stored (UserMaster) and, when pin, a saved PIN. */
    public static void storedAgent(boolean pin) {
        SQLiteDatabase db = new AppDatabaseHelper(app()).getWritableDatabase();
        db.execSQL("INSERT INTO UserMaster (UserData) VALUES ('{}')");
        new SessionManager(app());
        SessionManager.editor.putBoolean("user_pin_saved", pin).commit();
    }

    /** Makes path answer as answer does, each call held until held is counted down (at most 20 s). */
    public static void hold(StandInServer server, String path, CountDownLatch held, StandInServer.Route answer) {
        server.on(path, call -> {
            held.await(20, TimeUnit.SECONDS);
            return answer.handle(call);
        });
    }

    /** A JSON call made earlier on this stand-in (as another session would have), with the agent's token; the answer's body. */
    public static String post(StandInServer server, String path, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + SessionManager.getToken());
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() != 200) throw new AssertionError(path + ": " + http.getResponseCode());
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
