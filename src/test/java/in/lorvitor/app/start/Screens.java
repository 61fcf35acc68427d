package in.lorvitor.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.AppDatabaseHelper;
import app.util.SessionManager;
import stub.server.Accounts;
import stub.server.StandInServer;

/** Drives the start screens under Robolectric: waits for answers, reads and taps what a screen shows. */
final class Screens {
    private Screens() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its delayed tasks) until done holds with every request answered, for at most ten seconds. */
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

    /** The intent of the activity that activity starts next, waiting for it. */
    static Intent nextIntent(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The activity that activity started next (waiting for it), created and resumed. */
    static Activity next(Activity activity) {
        return start(nextIntent(activity));
    }

    /** The texts of the dialog shown last, once it shows text. */
    static List<String> dialogTexts(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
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

    static Activity start(Class<? extends Activity> type) {
        return start(new Intent(app(), type));
    }

    /** The visible texts under view, in order (an empty field by its hint, in brackets). */
    static List<String> texts(View view) {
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

    /** The visible view under root showing text, or null. */
    static View find(View root, String text) {
        return find(root, text, false, null);
    }

    /** The first visible view showing text (with clickable: the clickable one or its clickable ancestor). */
    private static View find(View view, String text, boolean clickable, View clickableAncestor) {
        if (view.getVisibility() != View.VISIBLE) return null;
        View target = view.isClickable() ? view : clickableAncestor;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && (!clickable || target != null)) {
            return clickable ? target : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable, target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing text on the activity's window, after waiting for it to show. */
    static void tap(Activity activity, String text) {
        View[] view = new View[1];
        waitFor(() -> (view[0] = find(activity.getWindow().getDecorView(), text, true, null)) != null);
        view[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A session as a password login leaves it: the agent's user id and a token the server issued. */
    static void signedIn(StandInServer server) {
        new SessionManager(app());
        SessionManager.saveUserId(Accounts.USER_ID);
        SessionManager.saveAccessToken(server.accounts.issueToken());
    }

    /** A device that has a signed-in agent stored (UserMaster) and, when pin, a saved PIN. */
    static void storedAgent(boolean pin) {
        SQLiteDatabase db = new AppDatabaseHelper(app()).getWritableDatabase();
        db.execSQL("INSERT INTO UserMaster (UserData) VALUES ('{}')");
        new SessionManager(app());
        SessionManager.editor.putBoolean("user_pin_saved", pin).commit();
    }
}
