package in.lorvitor.app.payout;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.network.NetworkUtils;
import app.ui.DashboardFragment;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the payout tests need beside the shared Screens: the host from the home card, earlier payouts, dates. */
final class PayoutScreens {
    private PayoutScreens() {
    }

    /**
     * The payout host that the home's card dispatch for service 30 opens for a signed-in agent who bought the service
     * (granted on the stand-in): the home adds the Payout card only then, with no group, so no grid shows it.
     */
    static Activity host(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("PAYOUT");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 30));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        FragmentManager screens = ((AppCompatActivity) home).getSupportFragmentManager();
        waitFor(() -> screens.findFragmentById(R.id.flDashboardContainer) != null);
        DashboardFragment.onQuickActionClicked((DashboardFragment) screens.findFragmentById(R.id.flDashboardContainer), 30, text(R.string.Payout));
        Activity host = next(home);
        waitFor(() -> host.findViewById(R.id.btPayoutHomeSubmit) != null);
        return host;
    }

    /** A payout to a customer requested earlier on this stand-in (as another session would have); its transaction id. */
    static String earlierPayout(StandInServer server, String name, String mobile, String amount) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant("PAYOUT");
        JSONObject answer = new JSONObject(post(server, "/api/customer-request", new JSONObject().put("name", name)
                .put("email", "customer@mail.example").put("mobile", mobile).put("amount", amount)
                .put("description", "Supplier bill").put("source", "APP").put("consent", true).toString()));
        return answer.getJSONObject("data").getString("transactionId");
    }

    /** The customer giving a bank account on the page behind the payout's link; the page's text. */
    static String customerGives(StandInServer server, String id, String account, String ifsc) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/payout/" + id).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(("account=" + account + "&ifsc=" + ifsc).getBytes());
        java.io.InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream();
        return new String(in.readAllBytes());
    }

    /** Picks yesterday in the date field from and today in to (date pickers). */
    static void lastTwoDays(Activity activity, int from, int to) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int id : new int[]{from, to}) {
            tap(activity, id);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
