package in.lorvitor.app.helpprofile;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.ProfileRepository;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the help centre and profile tests need beside the shared Screens. */
public final class HelpProfileScreens {
    private HelpProfileScreens() {
    }

    /** The host that the menu entry (its title) opens for the signed-in agent, after the home stored the agent's profile. */
    static Activity fromMenu(StandInServer server, int entry) {
        return start(menuIntent(server, entry));
    }

    /** The intent of that screen, for a test that starts it itself (to destroy it). */
    static Intent menuIntent(StandInServer server, int entry) {
        Screens.signedIn(server);
        shadowOf((Application) app()).grantPermissions("android.permission.CALL_PHONE");
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> new ProfileRepository(app()).getProfile() != null);
        tap(home, R.id.tvDashboardMenu);
        Activity menu = next(home);
        pick(menu.getWindow().getDecorView(), text(entry));
        return Screens.nextIntent(menu);
    }

    /** Taps the row showing text in the (first) list under root, scrolling the list to it. */
    static void pick(View root, String text) {
        waitFor(() -> list(root) != null);
        RecyclerView list = list(root);
        for (int i = 0; find(root, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tap(root, text);
    }

    /** Taps the row showing text in the list of the sheet shown last. */
    public static void pick(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && list(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Chooses the item showing text in the item list of the dialog shown last (the list of its AlertDialog.Builder.setItems). */
    public static void item(String text) {
        ListView[] items = new ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (items[0] = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)) != null);
        for (int i = 0; i < items[0].getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items[0].getAdapter().getItem(i)))) items[0].performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view of type under view, or null. */
    static <T extends View> T view(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = view(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static RecyclerView list(View root) {
        RecyclerView list = view(root, RecyclerView.class);
        return list != null && list.getAdapter() != null ? list : null;
    }

    /**
     * A picture picked from the gallery for screen (which asked with its picker's "Choose from Gallery") and
     * cropped on ImageCropScreen: answers both for the screen; the cropped file's path.
     */
    public static String pickPicture(Activity screen) {
        item("Choose from Gallery");
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropper = start(crop.intent);
        tap(cropper, text(R.string.done_without_tab));
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return crop.intent.getStringExtra("DestinationPath");
    }
}
