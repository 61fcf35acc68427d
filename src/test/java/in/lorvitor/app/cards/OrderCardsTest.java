package in.lorvitor.app.cards;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.cards.CardsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** P9: cards ordered in bulk at the price of their slab, delivered to the agent's address; the order listed. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardsTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cardsAreOrderedAtTheirSlabsPrice() {
        Activity order = prepaid(server, R.string.order_card);
        tap(row(order, R.id.rvCardListPrice, "50"), text(R.string.order));
        assertEquals("50", ((EditText) order.findViewById(R.id.prepaid_card_quantity_edt)).getText().toString());
        waitFor(() -> shows(order, "₹ 6000"));
        type(order, R.id.prepaid_card_quantity_edt, "11");
        waitFor(() -> shows(order, "₹ 1320") && shows(order, "₹ 120"));
        tap(order, R.id.btnPrepaidOrderCard);
        Dialog details = dialog(server.accounts.businessAddress);
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(java.util.List.of("11", "₹ 120", "₹ 1320")));
        details.findViewById(R.id.btnPrepaidOrderConfirm).performClick();
        dialog("Order OC100001 placed: 11 cards for Rs 1320.00");
        assertEquals(12500.50 - 1320, server.accounts.balance, 0.001);
        assertEquals(11, server.cards.cards.size());

        tap(order, text(R.string.cards_tab_transactions));
        row(order, R.id.rvHistory, "OC100001");
    }
}
