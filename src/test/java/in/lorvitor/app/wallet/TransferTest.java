package in.lorvitor.app.wallet;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.wallet.WalletScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.lorvitor.app.R;
import stub.server.StandInServer;
import stub.server.WalletRoutes;

/** R10 a transfer to another agent (confirmed first) and its history; the amount rules and the wallet balance. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    private Activity transfer(String to, String amount) {
        Activity host = fromMenu(server, R.string.start_menu_wallet_transfer);
        type(host, R.id.etWalletTransferHomeMobileNoEmailId, to);
        type(host, R.id.etWalletTransferHomeAmount, amount);
        tap(host, R.id.btWalletTransferHomeVerify);
        return host;
    }

    @Test
    public void moneyGoesToTheAgentNamedInTheConfirmationAndShowsInTheHistory() {
        Activity host = transfer(WalletRoutes.OTHER_AGENT[0], "500");
        tapDialog(text(R.string.Do_you_want_to_transfer_space) + "500" + text(R.string.space_rupees_to_space) + "Ravi Mehta ?", text(R.string.Okay));
        dialog("Rs 500.0 transferred to Ravi Mehta");
        assertEquals(12500.5 - 500, server.accounts.balance, 0.001);
        assertEquals(1500, server.wallet.otherBalance, 0.001);
        ShadowDialog.getLatestDialog().dismiss();

        tab(host, R.string.wallet_tab_history);
        waitFor(() -> shows(host, "WT400001") && shows(host, "Transfer to Ravi Mehta"));
    }

    @Test
    public void anAmountOutOfRangeOrOverTheBalanceIsNotSent() {
        Activity host = transfer(WalletRoutes.OTHER_AGENT[1], "50");
        assertEquals(text(R.string.Amount_must_be_100_to_100000), String.valueOf(((android.widget.EditText) host.findViewById(R.id.etWalletTransferHomeAmount)).getError()));

        server.accounts.balance = 300;
        type(host, R.id.etWalletTransferHomeAmount, "400");
        tap(host, R.id.btWalletTransferHomeVerify);
        tapDialog(text(R.string.space_rupees_to_space) + "Ravi Mehta ?", text(R.string.Okay));
        dialog("Insufficient wallet balance");
        assertTrue(server.wallet.transfers.isEmpty());
        assertEquals(300, server.accounts.balance, 0.001);
    }
}
