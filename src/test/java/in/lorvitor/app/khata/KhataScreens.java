package in.lorvitor.app.khata;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the khata tests need beside the shared Screens: the host from the home card, earlier accounts and entries, rows, dates. */
final class KhataScreens {
    private KhataScreens() {
    }

    /** The khata host that the home's Khata card opens for a signed-in agent who bought the service (granted on the stand-in). */
    static Activity host(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("KHATA");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 201));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> shows(home, text(R.string.Khata)));
        find(home.getWindow().getDecorView(), text(R.string.Khata), true).performClick();
        Activity host = next(home);
        waitFor(() -> host.findViewById(R.id.rvKhataHome) != null);
        return host;
    }

    /** An account opened earlier on this stand-in (as another session would have): Customer or Supplier; its id. */
    static String account(StandInServer server, String type, String name, String mobile, String email) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant("KHATA");
        return new JSONObject(post(server, "/api/add-khata-account", new JSONObject().put("opening_balance", "0").put("account_type", type)
                .put("name", name).put("mobile", mobile).put("email", email).put("shop_name", "").put("address", "").toString()))
                .getJSONObject("data").getString("accountId");
    }

    /** An entry made earlier on the account, daysAgo days back (a Sale's or Purchase's service is "Stock"). */
    static void entry(StandInServer server, String account, String type, String amount, int daysAgo) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        post(server, "/api/add-khata-entry", new JSONObject().put("khata_account_id", account).put("transaction_type", type)
                .put("amount", amount).put("service", "Stock").put("mode", "Cash").put("date", String.format("%tF", day))
                .put("due_date", "").put("remark", type + " " + daysAgo).put("reference", "").toString());
    }

    /** Taps what the list's row showing name shows as text (Ledger, Call, ...), once the row is there. */
    static void tapRow(Activity activity, String name, int text) {
        RecyclerView list = activity.findViewById(R.id.rvKhataHome);
        waitFor(() -> list.isShown() && find(list, name) != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.findContainingItemView(find(list, name));
        tap(row, text(text));
    }

    /** Picks day in the date field id (its date picker). */
    static void pick(Activity activity, int id, Calendar day) {
        tap(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
