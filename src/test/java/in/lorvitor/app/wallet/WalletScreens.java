package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.nextIntent;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.db.ProfileRepository;
import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.DashboardScreen;
import stub.server.StandInServer;

/** What only the wallet tests need beside the shared Screens: the home's and the menu's ways in, the tabs. */
final class WalletScreens {
    private WalletScreens() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Waits until the screen shows each of texts, scrolling its list (id list) row by row to find them; on a
     * timeout the error names what the screen showed.
     */
    static void showsInList(Activity activity, int list, String... texts) {
        try {
            waitFor(() -> {
                RecyclerView rows = activity.findViewById(list);
                for (int i = 0; rows != null && rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
                    rows.scrollToPosition(i);
                    ShadowLooper.idleMainLooper();
                    boolean all = true;
                    for (String t : texts) all &= shows(activity, t);
                    if (all) return true;
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + Screens.texts(root(activity)));
        }
    }

    /** The home of a signed-in agent; with service (e.g. "38"), one who bought it, once the home knows. */
    static Activity home(StandInServer server, String service) {
        Screens.signedIn(server);
        if (service != null) {
            server.accounts.grant(service);
            start(new Intent(app(), DashboardNewActivity.class));
            waitFor(() -> NetworkUtils.hasServiceAccess(app(), Integer.parseInt(service)));
        }
        return start(new Intent(app(), DashboardNewActivity.class));
    }

    /** The screen the home's quick action (Top-up, Withdraw) or card opens. */
    static Activity fromHome(StandInServer server, String service, String action) {
        return start(homeIntent(server, service, action));
    }

    /** The intent of that screen, for a test that starts it itself (to destroy it). */
    static Intent homeIntent(StandInServer server, String service, String action) {
        Activity home = home(server, service);
        waitFor(() -> shows(home, action) && new ProfileRepository(app()).getProfile() != null);
        find(root(home), action, true).performClick();
        return nextIntent(home);
    }

    /** The screen the menu entry opens. */
    static Activity fromMenu(StandInServer server, int entry) {
        Screens.signedIn(server);
        Activity menu = start(DashboardScreen.class);
        RecyclerView entries = menu.findViewById(R.id.rvDashboardMenu);
        for (int i = 0; find(root(menu), text(entry), true) == null; i++) {
            entries.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tap(menu, text(entry));
        return next(menu);
    }

    /**
     * Runs the activity host started for a result (a picker, the gateway's checkout) until it finishes (tap does
     * what the agent does there, or nothing) and hands its result back to host.
     */
    static void runForResult(Activity host, java.util.function.Consumer<Activity> tap) {
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        Activity screen = start(started.intent);
        tap.accept(screen);
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Chooses the item showing text on the plain list under root (a list dialog's, a picker's). */
    static void pick(View root, String text) {
        ListView[] list = new ListView[1];
        int[] at = new int[1];
        waitFor(() -> (list[0] = listView(root)) != null && (at[0] = position(list[0], text)) >= 0);
        list[0].performItemClick(null, at[0], at[0]);
        ShadowLooper.idleMainLooper();
    }

    /** As pick, on the dialog shown last. */
    static void pick(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static ListView listView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static int position(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** A JSON call made earlier on this stand-in (as another session would have), with the agent's token. */
    static JSONObject call(StandInServer server, String path, JSONObject body) throws Exception {
        JSONObject answer = new JSONObject(Screens.post(server, path, body.toString()));
        if (answer.getInt("status") != 200) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    /** A picture file the camera or the gallery would give. */
    static File png(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the activity host started for a result last (the gallery, the crop screen) with data. */
    static void answer(Activity host, Intent data) {
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the field id of a dialog's or sheet's view root. */
    static void typeIn(View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view id of a dialog's or sheet's view root. */
    static void tapIn(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A second later: a button that ignores quick repeats takes the next tap. */
    static void later() {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    /** Pulls the withdrawal accounts' list to refresh it. */
    static void swipe(Activity host) {
        waitFor(() -> host.findViewById(R.id.swipe_refresh_transaction) != null);
        shown(host, app.ui.UserAccountListFragment.class).onRefresh();
    }

    /** Taps the tab titled title and waits for its screen. */
    static void tab(Activity host, int title) {
        tap(host, text(title));
    }

    /** The screen of type shown by host (a tab's page or the screen opened from it). */
    static <T extends Fragment> T shown(Activity host, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = fragment(((AppCompatActivity) host).getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static Object fragment(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed()) return f;
            Object inner = fragment(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
