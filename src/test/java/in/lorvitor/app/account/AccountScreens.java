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

    /** The host that the menu entry (its title) opens for the signed-in agent, after the home stored the agent's profile. */
    static Activity fromMenu(stub.server.StandInServer server, int entry) {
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
        return in.lorvitor.app.Screens.next(menu);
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

    /** Types otp into the PinView id of the sheet shown last and taps its button verify. */
    static void enterOtp(int pinView, String otp, int verify) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(pinView) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((PinView) sheet.findViewById(pinView)).setText(otp);
        sheet.findViewById(verify).performClick();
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
