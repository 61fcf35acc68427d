package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.Reply;
import stub.server.StandInServer;

/** P10: a card found by its reference number: its balance, a top-up, its PIN reset, its history, its details sent, blocked. */
@RunWith(RobolectricTestRunner.class)
public class ManageCardTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aCardFoundByItsReferenceIsToppedUpResetAndBlocked() throws Exception {
        Activity manage = prepaid(server, R.string.manage_card);
        String ref = earlierCard(server, "9812300003", 1000);
        JSONObject card = server.cards.cards.get(ref);
        type(manage, R.id.edt_searchCardInfo, ref);
        tap(manage, R.id.btn_CardViewInfo);
        waitFor(() -> shows(manage, "Meena Rao") && shows(manage, "9812300003"));

        tap(manage, R.id.btn_balanceEnq);
        dialog(text(R.string.current_balance_available) + " Rs.1000.00");
        tap(manage, R.id.btn_topUpCard);
        tap(manage, R.id.edt_paymentMode);
        choose(R.id.selectWallet);
        type(manage, R.id.edt_topUpAmount, "500");
        tap(manage, R.id.btn_cardTopUp);
        dialog("Rs 500.00 loaded on card " + ref);
        assertEquals(1500, card.getDouble("balance"), 0.001);
        assertEquals(12500.50 - 1500, server.accounts.balance, 0.001);

        tap(manage, R.id.btn_resetPin);
        waitFor(() -> manage.findViewById(R.id.rlResetPin).getVisibility() == View.VISIBLE);
        type(manage, R.id.edt_newPin, "4321");
        type(manage, R.id.edt_Otp, server.cards.otps.get(ref));
        tap(manage, R.id.btn_rPin);
        dialog("PIN of card " + ref + " changed");
        assertEquals("4321", card.getString("pin"));

        tap(manage, R.id.btn_history);
        tap(manage, R.id.btn_showCardHistory);
        row(manage, R.id.rv_showHistoryRecords, "Top-up from the agent's wallet");
        tap(manage, R.id.btn_vCardSend);
        dialog("sent to meena.rao@mail.example");

        tap(manage, R.id.updateStatus);
        tap(manage, R.id.edt_cardStatus);
        choose(R.id.selectBlock);
        type(manage, R.id.edt_reason, "Card lost");
        type(manage, R.id.edt_remark, "Customer called");
        tap(manage, R.id.btn_updateCardStatus);
        dialog("Card " + ref + " is now Blocked");
        tap(manage, R.id.btn_fetchStatus);
        dialog(text(R.string.current_card_status) + " Blocked");
        assertEquals("Blocked", card.getString("status"));

        tap(manage, text(R.string.cards_tab_transactions));
        assertTrue(find(row(manage, R.id.rvHistory, "500.00"), ref, false) != null);
    }

    @Test
    public void aRefusedBalanceEnquiryGivesTheButtonBack() throws Exception {
        Activity manage = prepaid(server, R.string.manage_card);
        String ref = earlierCard(server, "9812300004", 1000);
        type(manage, R.id.edt_searchCardInfo, ref);
        tap(manage, R.id.btn_CardViewInfo);
        waitFor(() -> shows(manage, "9812300004"));

        type(manage, R.id.edt_searchCardInfo, "999999999");
        tap(manage, R.id.btn_balanceEnq);
        dialog("No card with this reference number");
        assertTrue(manage.findViewById(R.id.btn_balanceEnq).isEnabled());

        // an empty answer to sending the card's details gives its button back too
        server.on("/api/check-vcard", call -> new Reply(200, "", "application/json"));
        tap(manage, R.id.btn_vCardSend);
        waitFor(() -> manage.findViewById(R.id.btn_vCardSend).isEnabled());
    }
}
