package in.lorvitor.app.loanshop;

import static org.robolectric.Shadows.shadowOf;
import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardScreen;
import stub.server.StandInServer;

/** What only the loan, shop and downloads tests need beside the shared Screens: the menu entries, list rows, a shop photo. */
final class LoanShopScreens {
    private LoanShopScreens() {
    }

    /** The host that the menu entry showing title opens, for a signed-in agent. */
    static Activity menu(StandInServer server, int title) {
        Screens.signedIn(server);
        Activity menu = start(DashboardScreen.class);
        RecyclerView entries = menu.findViewById(R.id.rvDashboardMenu);
        for (int i = 0; i < entries.getAdapter().getItemCount() && find(menu.getWindow().getDecorView(), text(title), true) == null; i++) {
            entries.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tap(menu, text(title));
        return next(menu);
    }

    /** The view id of the row of list (id) that shows text, once the list shows it (scrolled to it). */
    static View inRow(Activity activity, int list, String text, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rows = activity.findViewById(list);
            for (int n = 0; rows != null && rows.isShown() && found[0] == null && n < rows.getAdapter().getItemCount(); n++) {
                rows.scrollToPosition(n);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (find(rows.getChildAt(i), text) != null) found[0] = rows.getChildAt(i).findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A photo picked from the gallery for the slot (view id) of the shop photos and cropped; the bytes of the cropped file. */
    static byte[] photo(Activity activity, int slot, int colour) throws Exception {
        tap(activity, slot);
        ListView[] choices = new ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (choices[0] = list(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null);
        choices[0].performItemClick(null, 1, 1); // Choose from Gallery
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/" + slot);
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropper = start(crop.intent);
        tap(cropper, text(R.string.done_without_tab));
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return Files.readAllBytes(new File(crop.intent.getStringExtra("DestinationPath")).toPath());
    }

    static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
