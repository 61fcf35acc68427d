package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** The rules the card jobs rest on: a card number's network by its prefix, the bill's OTP, the order slabs, a blocked card, the card stock. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aBillIsPaidOnlyToAWholeCardNumberOfTheNetworkChosenWithItsOtp() {
        Activity card = creditCard(server);
        type(card, R.id.etCreditCardCardNumber, "555555555555");
        type(card, R.id.etCreditCardMobile, "9876501234");
        type(card, R.id.etCreditCardName, "Neha Singh");
        type(card, R.id.etCreditCardAmount, "500");
        type(card, R.id.etCreditCardRemark, "Bill");
        tap(card, R.id.btCreditCardNote);
        tapDialog("Invalid card number", text(R.string.Okay));
        type(card, R.id.etCreditCardCardNumber, "5555555555554444");
        tap(card, R.id.btCreditCardNote);
        tapDialog("is a Mastercard card, not a Visa card", text(R.string.Okay));

        tap(card, R.id.cvCreditCardVisaMaterCard);
        tap(card, R.id.btCreditCardNote);
        Dialog otp = dialog(text(R.string.credit_card_otp_msg));
        String sent = server.cards.otps.values().iterator().next();
        ((EditText) otp.findViewById(R.id.etCreditCardOtpOtp)).setText(sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnCreditCardOtpOtpVerifyAndProceed).performClick();
        dialog("Invalid OTP");
        assertTrue(server.cards.payments.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void cardsAreOrderedAtTheSlabOfTheirQuantityUpToAHundred() {
        Activity order = prepaid(server, R.string.order_card);
        type(order, R.id.prepaid_card_quantity_edt, "10");
        waitFor(() -> shows(order, "₹ 150") && shows(order, "₹ 1500"));
        type(order, R.id.prepaid_card_quantity_edt, "51");
        waitFor(() -> shows(order, "₹ 100") && shows(order, "₹ 5100"));
        type(order, R.id.prepaid_card_quantity_edt, "101");
        tap(order, R.id.btnPrepaidOrderCard);
        dialog(server.accounts.businessAddress).findViewById(R.id.btnPrepaidOrderConfirm).performClick();
        dialog("Cards are ordered 1 to 100 at a time");
        assertTrue(server.cards.orders.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
    }

    @Test
    public void aBlockedCardTakesNoTopUp() throws Exception {
        Activity manage = prepaid(server, R.string.manage_card);
        String ref = earlierCard(server, "9812300006", 1000);
        post(server, "/api/update-card-status", new JSONObject().put("card_ref_no", ref).put("status", "Block").put("reason", "Lost")
                .put("remark", "Lost").toString());
        type(manage, R.id.edt_searchCardInfo, ref);
        tap(manage, R.id.btn_CardViewInfo);
        tap(manage, R.id.btn_topUpCard);
        type(manage, R.id.edt_topUpAmount, "500");
        tap(manage, R.id.btn_cardTopUp);
        dialog("Card " + ref + " is Blocked: it takes no top-up");
        assertEquals(1000, server.cards.cards.get(ref).getDouble("balance"), 0.001);
        assertEquals(12500.50 - 1000, server.accounts.balance, 0.001);
    }

    @Test
    public void aPhysicalCardIsGivenOnlyFromTheCardsOrdered() throws Exception {
        Activity issue = prepaid(server, R.string.issue_card);
        tap(issue, text(R.string.cards_tab_physical));
        type(issue, R.id.prepaid_edit_card_ref_no, "7000000001");
        IssueCardTest.holder(issue, "9812300007");
        waitFor(() -> shows(issue, "New Delhi"));
        type(issue, R.id.prepaid_edit_name_on_card, "ARUN DAS");
        tap(issue, R.id.btnPrepaidPhysical);
        dialog("No card with reference number 7000000001 was ordered");
        assertTrue(server.cards.cards.isEmpty());
        assertEquals(View.VISIBLE, issue.findViewById(R.id.btnPrepaidPhysical).getVisibility());
    }

    @Test
    public void aRefusedVirtualCardIsShownAsAnError() {
        Activity issue = prepaid(server, R.string.issue_card);
        IssueCardTest.holder(issue, "9812300008");
        waitFor(() -> shows(issue, "New Delhi"));
        type(issue, R.id.prepaid_edit_amount, "20000");
        tap(issue, R.id.btnPrepaidVirtual);
        assertTrue(dialogTexts("A virtual card is loaded with Rs 100 to 10000").contains(text(R.string.error)));
        assertTrue(server.cards.cards.isEmpty());
    }
}
