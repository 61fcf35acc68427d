package in.lorvitor.app.start;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.texts;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.util.ApiClient;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.LanguageActivity;
import in.lorvitor.app.activity.LoginScreen;
import stub.server.StandInServer;

/**
 * The start command (README), not a test of the suite: starts the stand-in server, launches the manifest's
 * launcher and prints the visible texts of each screen it reaches (and saves it as target/start-N-Screen.png).
 * On the language screen it picks English; -Dlogin=user:password then signs in, and -Dcard=Title taps that
 * home card and shows what opens (where the card asks for permissions first, the user allows them and taps it again).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private int shown;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("Stand-in server at " + server.url());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
            Activity screen = show(Screens.start(new Intent(launcher).setClassName(app(),
                    app().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name)));
            screen = show(Screens.next(screen));
            if (screen instanceof LanguageActivity) {
                tap(screen, "English");
                tap(screen, screen.getString(R.string.start_continue));
                screen = show(Screens.next(screen));
            }
            String login = System.getProperty("login", "");
            if (login.isEmpty()) return;
            if (screen instanceof LoginScreen) {
                ((EditText) screen.findViewById(R.id.etLoginUserId)).setText(login.substring(0, login.indexOf(':')));
                ((EditText) screen.findViewById(R.id.etLoginPassword)).setText(login.substring(login.indexOf(':') + 1));
                tap(screen, screen.getString(R.string.Login));
                LoginScreen loginScreen = (LoginScreen) screen;
                waitFor(() -> shadowOf(loginScreen).peekNextStartedActivity() != null || loginScreen.loginButton.isEnabled());
                if (shadowOf(screen).peekNextStartedActivity() == null) {
                    show(screen);
                    return;
                }
                screen = Screens.next(screen);
            }
            if (screen instanceof DashboardNewActivity) {
                Activity home = screen;
                waitFor(() -> find(home.getWindow().getDecorView(), home.getString(R.string.Money_Transfer)) != null);
                show(home);
                String card = System.getProperty("card", "");
                if (card.isEmpty()) return;
                Dialog before = ShadowDialog.getLatestDialog();
                open(home, card, before);
                if (shadowOf(home).getLastRequestedPermission() != null) {
                    // the app asked for permissions (its dialog is the activity it started): the user allows them and taps the card again
                    shadowOf(home).getNextStartedActivity();
                    shadowOf((Application) app()).grantPermissions(shadowOf(home).getLastRequestedPermission().requestedPermissions);
                    open(home, card, before);
                }
                if (shadowOf(home).peekNextStartedActivity() != null) {
                    show(Screens.next(home));
                } else {
                    print("dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
            ApiClient.errorListeners = ApiClient.ServerMessageErrorListener::new;
        }
    }

    /** Taps card on home and waits for what it opens: an activity, or a dialog other than before. */
    private static void open(Activity home, String card, Dialog before) {
        tap(home, card);
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
    }

    private Activity show(Activity screen) throws Exception {
        Screens.waitFor(() -> true);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private void print(String name, View root) throws Exception {
        System.out.println("== " + name);
        for (String text : texts(root)) System.out.println("   " + text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + (++shown) + "-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }
}
