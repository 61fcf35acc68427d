package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** K1 a partner bank's saving-account journey after the consent slides: its page opens; the consent it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PartnerJourneyTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void afterTheSlidesTheBankOfMaharashtraPageOpens() {
        Activity dashboard = dashboard(server);
        assertTrue(server.saving.consented);
        tap(dashboard, text(R.string.BOM));
        Intent page = nextIntent(dashboard);
        String url = page.getStringExtra("WebUrl");
        assertTrue(url, url.startsWith(server.url() + "/partner/bom/BOM"));
        WebView web = (WebView) ((ViewGroup) start(page).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(SavingScreens.page(url).contains("<h1>Bank of Maharashtra</h1>"));
    }
}
