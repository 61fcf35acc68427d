package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.app;
import static in.lorvitor.app.Screens.find;
import static in.lorvitor.app.Screens.next;
import static in.lorvitor.app.Screens.start;
import static in.lorvitor.app.Screens.tap;
import static in.lorvitor.app.Screens.text;
import static in.lorvitor.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;

import core.service.access.check.util.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.Screens;
import in.lorvitor.app.activity.DashboardNewActivity;
import stub.server.StandInServer;

/** What only the saving-account tests need beside the shared Screens: the home card and the consent slides. */
final class SavingScreens {
    private SavingScreens() {
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false) != null;
    }

    /** The page at url, as the web view would get it. */
    static String page(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The consent slides as the home's Bank of Maharashtra card opens them for an agent who bought the service. */
    static Activity slides(StandInServer server) {
        Screens.signedIn(server);
        server.accounts.grant("BANK_ACCOUNT");
        start(new Intent(app(), DashboardNewActivity.class));
        waitFor(() -> NetworkUtils.hasServiceAccess(app(), 32));
        Activity home = start(new Intent(app(), DashboardNewActivity.class));
        tap(home, text(R.string.BOM));
        return next(next(home));
    }

    /** The saving-account host after the slides were read to the end and their terms accepted. */
    static Activity dashboard(StandInServer server) {
        Activity slides = slides(server);
        for (int i = 1; i < 15; i++) tap(slides, R.id.ivSavingAccountRightArrowSlider);
        tap(slides, R.id.cbSavingAccountSlider);
        tap(slides, R.id.btSaveAccountAccept);
        Activity dashboard = next(slides);
        waitFor(() -> shows(dashboard, text(R.string.saving_tab_partner_banks)));
        return dashboard;
    }
}
