package in.lorvitor.app.recharge;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.recharge.RechargeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** Q5 a PAN card applied for on the partner portal the PAN card screen opens; Q6 the applications' transactions, report and complaints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PanCardTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theApplyButtonOpensThePartnerPortalWhereTheApplicationIsPaidFromTheWallet() throws Exception {
        Activity host = pan(server);
        tap(host, R.id.btnApplyPanCard);
        Intent page = nextIntent(host);
        String url = page.getStringExtra("WebUrl");
        assertEquals(server.url() + "/pan-portal/PS5001", url);
        WebView web = (WebView) ((ViewGroup) start(page).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(applyOnPortal(url, "Kiran Joshi", "9812345670", "Physical PAN").contains("Application PN100001 for Kiran Joshi submitted"));
        assertEquals(12500.50 - 107, server.accounts.balance, 0.001);
        assertEquals("Physical PAN", server.recharge.panApplications.get(0).getString("couponType"));
    }

    @Test
    public void theApplicationsAreListedSearchedReportedAndComplainedAbout() throws Exception {
        earlierApplication(server, "Kiran Joshi", "9812345670", "Physical PAN");
        earlierApplication(server, "Meera Pillai", "9123456789", "e-PAN");
        post(server, "/api/raise-complaint", "{\"service_id\":24,\"transaction_id\":\"PN100001\",\"issue_type\":{\"issue_id\":242},"
                + "\"comments\":\"Card not received\"}");
        Activity host = pan(server);
        tap(host, text(R.string.recharge_tab_transactions));
        waitFor(() -> shows(host, "PN100001") && shows(host, "PN100002") && shows(host, "Physical PAN") && shows(host, "107.0"));
        type(host, R.id.aeps_transaction_search_view, "91234");
        ((EditText) host.findViewById(R.id.aeps_transaction_search_view)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(host, "PN100002") && !shows(host, "PN100001"));
        tap(host, text(R.string.aeps_complain));
        Intent form = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("24", form.getStringExtra("complaintType"));
        assertEquals("PN100002", form.getStringExtra("transactionId"));

        tap(host, text(R.string.recharge_tab_report));
        waitFor(() -> shows(host, "PN100001") && shows(host, "PN100002") && shows(host, "72.0"));
        tap(host, text(R.string.recharge_tab_complaints));
        lastTwoDays(host, R.id.aeps_support_from_date, R.id.aeps_support_to_date);
        waitFor(() -> shows(host, "HC1001") && shows(host, "Card not received"));
    }
}
