package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** B7 the commission slabs of the agent's services, a tab each, from the menu's deal sheet. */
@RunWith(RobolectricTestRunner.class)
public class DealSheetTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theDealSheetShowsTheSlabsOfEachServiceTheAgentHasInItsTab() {
        server.accounts.grant("DMT");
        server.accounts.grant("INSURANCE");
        Activity sheet = next(menuEntry(server, text(R.string.start_menu_deal_sheet)));
        waitFor(() -> shows(sheet, "Partner Bank Two"));
        assertTrue(shows(sheet, "1001-5000"));
        TabLayout tabs = sheet.findViewById(R.id.tlDealSheet);
        assertEquals("Money Transfer", ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertFalse(shows(sheet, "AEPS"));

        tap(sheet, "Insurance");
        waitFor(() -> shows(sheet, "Two wheeler"));
        tap(sheet, "Cash Deposit");
        waitFor(() -> shows(sheet, "100-10000") && !shows(sheet, "Two wheeler"));
    }
}
