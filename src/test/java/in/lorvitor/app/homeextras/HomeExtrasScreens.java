package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.shows;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.DashboardScreen;
import stub.server.StandInServer;

/** What only the home-extras tests need beside the shared Screens: the home, the menu, an earlier AEPS withdrawal. */
final class HomeExtrasScreens {
    private HomeExtrasScreens() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The home of a signed-in agent, once it shows the agent's name. */
    static Activity home(StandInServer server) {
        Screens.signedIn(server);
        Activity home = start(DashboardNewActivity.class);
        waitFor(() -> shows(home, server.accounts.name));
        return home;
    }

    /** The business dashboard as the home's "Business" opens it, once its banners are built. */
    static Activity business(StandInServer server) {
        Activity home = home(server);
        Screens.tap(home, Screens.text(R.string.Business));
        waitFor(() -> home.findViewById(R.id.rvDashboardChardView) != null
                && ((RecyclerView) home.findViewById(R.id.rvDashboardChardView)).getAdapter() != null);
        return home;
    }

    /** The text the view id of activity shows. */
    static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The menu entry showing text, tapped on the menu (scrolled to it) of a signed-in agent; the menu. */
    static Activity menuEntry(StandInServer server, String text) {
        Screens.signedIn(server);
        Activity menu = start(DashboardScreen.class);
        RecyclerView entries = menu.findViewById(R.id.rvDashboardMenu);
        for (int i = 0; i < entries.getAdapter().getItemCount() && find(root(menu), text, true) == null; i++) {
            entries.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        Screens.tap(menu, text);
        return menu;
    }

    /** An AEPS withdrawal of amount made earlier at the shop (a wallet credit): the agent has AEPS and its channel is activated. */
    static void earlierWithdrawal(StandInServer server, int amount) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant("AEPS");
        server.accounts.channelKyc.put("2", "Done");
        JSONObject answer = new JSONObject(post(server, "/api/aeps/initiate", new JSONObject().put("transaction_type", "Withdrawal")
                .put("aadhar_number", "123412341234").put("bank_id", "1").put("channel_id", "2").put("mobile", "9123456780")
                .put("finger_print", "<PidData/>").put("amount", amount).toString()));
        if (answer.getInt("status") != 200) throw new AssertionError(answer);
    }
}
