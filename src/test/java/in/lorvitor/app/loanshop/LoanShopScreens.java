package in.lorvitor.app.loanshop;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import in.lorvitor.app.activity.DashboardScreen;
import stub.server.StandInServer;

/** What only the loan, shop and downloads tests need beside the shared Screens: the menu entries, the home card, list rows. */
final class LoanShopScreens {
    private LoanShopScreens() {
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false) != null;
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

    /** The services shop as the home's Services card opens it, for a signed-in agent who has the shop (granted on the stand-in, as only a test may). */
    static Activity shop(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("SERVICES");
        start(DashboardNewActivity.class);
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 16));
        Activity home = start(DashboardNewActivity.class);
        waitFor(() -> find(home.getWindow().getDecorView(), text(R.string.Services), true) != null);
        find(home.getWindow().getDecorView(), text(R.string.Services), true).performClick();
        return next(home);
    }

    /** The view id of the row of list (id) that shows text, once it shows. */
    static View inRow(Activity activity, int list, String text, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView rows = activity.findViewById(list);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (find(rows.getChildAt(i), text) != null) found[0] = rows.getChildAt(i).findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
