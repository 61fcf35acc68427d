package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** R12 a limit withdrawal request from the menu; a blank amount is not sent. */
@RunWith(RobolectricTestRunner.class)
public class LimitTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aLimitWithdrawalIsRequestedWithItsComments() throws Exception {
        Activity limits = fromMenu(server, R.string.start_menu_limit_withdraw);
        tap(limits, text(R.string.wallet_limit_withdraw));
        Activity form = next(limits);
        tap(form, R.id.btnProceed);
        waitFor(() -> shows(form, text(R.string.Amount_cannot_be_blank)));
        assertTrue(server.wallet.limitRequests.isEmpty());

        type(form, R.id.edtLimitAmount, "5000");
        type(form, R.id.edtLimitComments, "Festival week");
        tap(form, R.id.btnProceed);
        waitFor(() -> shows(form, "Limit withdrawal request of Rs 5000.0 sent"));
        JSONObject request = server.wallet.limitRequests.get(0);
        assertFalse(request.getBoolean("deposit"));
        assertEquals("Festival week", request.getString("comments"));
    }
}
