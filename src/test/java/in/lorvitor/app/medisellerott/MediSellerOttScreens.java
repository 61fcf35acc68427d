package in.lorvitor.app.medisellerott;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the MediBuddy, online-seller and OTT tests need beside the shared Screens: their hosts from the home. */
final class MediSellerOttScreens {
    private MediSellerOttScreens() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The home of a signed-in agent who bought service (granted on the stand-in, as only a test may), once it knows so. */
    static Activity home(StandInServer server, String service, int serviceId) {
        Screens.signedIn(server);
        if (service != null) server.accounts.grant(service);
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), serviceId) == (service != null));
        return start(new Intent(app(), DashboardNewActivity.class));
    }

    /** The host the home card named card opens for that agent. */
    static Activity open(StandInServer server, String service, int serviceId, int card) {
        Activity home = home(server, service, serviceId);
        waitFor(() -> find(root(home), text(card)) != null);
        find(root(home), text(card)).performClick();
        return next(home);
    }

    /** The online-seller host its home card opens for an agent granted service 40. */
    static Activity seller(StandInServer server) {
        return open(server, "ONLINE_SELLER", 40, R.string.online_seller);
    }

    /** A complaint about transactionId of service raised earlier (as another session would have): pending too long. */
    static void complained(StandInServer server, int service, String transactionId, String comment) throws Exception {
        Screens.post(server, "/api/raise-complaint", "{\"service_id\":" + service + ",\"transaction_id\":\"" + transactionId
                + "\",\"issue_type\":{\"issue_id\":" + (service * 10 + 2) + "},\"comments\":\"" + comment + "\"}");
    }

    /** The complaint form the Complain button of a transaction row opens from host. */
    static Intent complaintForm(Activity host, View row) {
        Screens.tap(row, text(R.string.Complain));
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /** Taps a receipt's share button and returns what the share sheet it starts from activity shares (earlier starts skipped). */
    static Intent share(Activity activity, View button) {
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(next.getAction())) next = shadowOf(activity).getNextStartedActivity();
        return next.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Opens the tab title of host. */
    static void tab(Activity host, int title) {
        Screens.tap(host, text(title));
    }

    /** Chooses text in the item list of the dialog shown last (the list of its AlertDialog.Builder.setItems). */
    static void chooseItem(String text) {
        ListView[] items = new ListView[1];
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && (items[0] = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())) != null);
        for (int i = 0; i < items[0].getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items[0].getAdapter().getItem(i)))) items[0].performItemClick(null, i, i);
        }
        ShadowLooper.idleMainLooper();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types text into the search field id and presses the keyboard's search key. */
    static void search(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
