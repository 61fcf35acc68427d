package in.lorvitor.app.account;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

/** What only the sign-up, KYC and password / PIN tests need beside the shared Screens. */
final class AccountScreens {
    private AccountScreens() {
    }

    /**
     * The KYC as a home card opens it for an agent whose KYC is pending: a service card (Money Transfer, not bought)
     * asks for the KYC first, and its OK opens the step due.
     */
    static Activity fromCard(stub.server.StandInServer server) {
        in.lorvitor.app.Screens.signedIn(server);
        Activity home = start(new android.content.Intent(app(), in.lorvitor.app.activity.DashboardNewActivity.class));
        waitFor(() -> new app.data.ProfileRepository(app()).getProfile() != null);
        tap(home, in.lorvitor.app.Screens.text(R.string.Money_Transfer));
        in.lorvitor.app.Screens.dialog(in.lorvitor.app.Screens.text(R.string.kyc_required_msg)).findViewById(R.id.btnKycNotDoneDialogOk).performClick();
        return in.lorvitor.app.Screens.next(home);
    }

    /** Taps the menu entry (its title) for the signed-in agent, after the home stored the agent's profile; the menu. */
    static Activity menu(stub.server.StandInServer server, int entry) {
        in.lorvitor.app.Screens.signedIn(server);
        Activity home = start(new android.content.Intent(app(), in.lorvitor.app.activity.DashboardNewActivity.class));
        waitFor(() -> new app.data.ProfileRepository(app()).getProfile() != null);
        tap(home, R.id.tvDashboardMenu);
        Activity menu = in.lorvitor.app.Screens.next(home);
        androidx.recyclerview.widget.RecyclerView list = menu.findViewById(R.id.rvDashboardMenu);
        String title = in.lorvitor.app.Screens.text(entry);
        for (int i = 0; in.lorvitor.app.Screens.find(list, title) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        tap(menu, title);
        return menu;
    }

    /** A phone at the given place (GPS on, location permitted). */
    static void phoneAt(double latitude, double longitude) {
        shadowOf((Application) app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Answers the location screen screen opened: it is started, and its Confirm goes back to screen. */
    static void confirmLocation(Activity screen) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Activity map = start(asked.intent);
        tap(map, R.id.btnConfirmLocation);
        shadowOf(screen).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Types otp into the PinView id of the sheet shown last that has one, and taps its button verify. */
    static void enterOtp(int pinView, String otp, int verify) {
        android.app.Dialog[] sheet = new android.app.Dialog[1];
        waitFor(() -> (sheet[0] = sheet(pinView)) != null);
        ((PinView) sheet[0].findViewById(pinView)).setText(otp);
        sheet[0].findViewById(verify).performClick();
    }

    /** Taps the view id of the sheet shown last that has it. */
    static void tapInSheet(int id) {
        android.app.Dialog[] sheet = new android.app.Dialog[1];
        waitFor(() -> (sheet[0] = sheet(id)) != null && sheet[0].findViewById(id).isShown());
        sheet[0].findViewById(id).performClick();
    }

    private static android.app.Dialog sheet(int view) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(view) != null) return shown.get(i);
        }
        return null;
    }

    /**
     * A picture picked from the gallery (the picker's second item) for screen and cropped on ImageCropScreen:
     * answers both for the screen.
     */
    static void pickPicture(Activity screen) {
        // the picker's items are its dialog's list (AlertDialog.Builder.setItems)
        android.widget.ListView[] items = new android.widget.ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (items[0] = list(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null);
        items[0].performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(app().getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new android.content.Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropper = start(crop.intent);
        tap(cropper, in.lorvitor.app.Screens.text(R.string.done_without_tab));
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static android.widget.ListView list(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Picks bank on the bank list that screen opened, and hands it back to screen. */
    static void chooseBank(Activity screen, String bank) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Activity banks = start(asked.intent);
        tap(banks, bank);
        shadowOf(screen).receiveResult(asked.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** Leaves field (its focus listener runs as when the user moves on). */
    static void leave(EditText field) {
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    /** Taps the row showing text in the popup list (a ListPopupWindow) that popup gives once it shows. */
    static void pickFromPopup(java.util.function.Supplier<androidx.appcompat.widget.ListPopupWindow> popup, String text) {
        waitFor(() -> popup.get() != null && popup.get().isShowing() && popup.get().getListView() != null
                && popup.get().getListView().getChildCount() > 0);
        ViewGroup list = popup.get().getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (in.lorvitor.app.Screens.find(row, text, false) != null) {
                in.lorvitor.app.Screens.find(row, text, false).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
