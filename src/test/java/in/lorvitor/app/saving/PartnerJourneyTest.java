package in.lorvitor.app.saving;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.saving.SavingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
    public void theTermsShowOnTheLastSlideAndMustBeTickedToGoOn() {
        Activity slides = slides(server);
        assertEquals(View.INVISIBLE, slides.findViewById(R.id.ivSavingAccountLeftArrowSlider).getVisibility());
        assertEquals(View.GONE, slides.findViewById(R.id.rlSavingAccountSlider).getVisibility());
        for (int i = 1; i < 15; i++) tap(slides, R.id.ivSavingAccountRightArrowSlider);
        assertEquals(View.INVISIBLE, slides.findViewById(R.id.ivSavingAccountRightArrowSlider).getVisibility());
        tap(slides, R.id.btSaveAccountAccept);
        assertEquals(text(R.string.consent_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(server.saving.consented);
        assertNull(shadowOf(slides).getNextStartedActivity());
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
