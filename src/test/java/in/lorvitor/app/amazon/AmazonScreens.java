package in.lorvitor.app.amazon;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.post;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the Amazon Easy Store tests need beside the shared Screens: the host from the home card, an earlier request. */
final class AmazonScreens {
    private AmazonScreens() {
    }

    /** The Amazon Easy Store host that the home's card opens for a signed-in agent who bought the service, once the form knows the request's status. */
    static Activity host(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("AMAZON");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 33));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        tap(home, text(R.string.Amazon_Easy_Store));
        Activity host = next(home);
        waitFor(() -> status(host).length() > 0);
        return host;
    }

    /** The registration form's status text. */
    static String status(Activity host) {
        TextView status = host.findViewById(R.id.tvRegisterStoreStatus);
        return status == null || !status.isShown() ? "" : status.getText().toString();
    }

    /** A store registration requested earlier on this stand-in (as another session would have). */
    static void earlierRequest(StandInServer server, String pin) throws Exception {
        Screens.signedIn(server);
        server.accounts.grant("AMAZON");
        post(server, "/api/register-store", new JSONObject().put("mobile", "9876543210").put("email", "asha.verma@shop.example")
                .put("pincode", pin).toString());
    }
}
