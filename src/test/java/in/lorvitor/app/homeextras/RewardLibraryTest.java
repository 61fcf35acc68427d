package in.lorvitor.app.homeextras;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.homeextras.HomeExtrasScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.lorvitor.app.R;
import stub.server.Reply;
import stub.server.StandInServer;

/** B4 the reward library from the business dashboard's banner: redeem a reward with coins for a delivery address, then see the order. */
@RunWith(RobolectricTestRunner.class)
public class RewardLibraryTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The reward library, opened from its banner, once it lists the rewards. */
    private Activity library() {
        Activity home = business(server);
        tap(home, text(R.string.Reward_Library));
        Activity library = next(home);
        waitFor(() -> shows(library, "Shop Umbrella"));
        return library;
    }

    /** Taps the redeem button of the reward titled title; the buy dialog it opens. */
    private static Dialog buy(Activity library, String title) {
        View card = (View) find(root(library), title).getParent();
        card.findViewById(R.id.btRewardLibRecyclerAdapter).performClick();
        return dialog(text(R.string.Redeem));
    }

    @Test
    public void aRewardRedeemedForAnAddressBecomesAnOrder() {
        Activity library = library();
        assertFalse(shows(library, "Printer Paper Rolls"));
        Dialog buy = buy(library, "Steel Water Bottle");
        EditText address = buy.findViewById(R.id.tvRewardProductBuyDialogAddress);
        assertEquals(server.accounts.businessAddress, address.getText().toString());
        address.setText("4 Lake Road, Pune");
        buy.findViewById(R.id.btRewardProductBuyDialogAdapter).performClick();

        dialog("Order placed for Steel water bottle, 300 coins redeemed");
        assertEquals(900, server.home.coins);
        assertEquals("4 Lake Road, Pune", server.home.deliveryAddress);
        tap(library, text(R.string.My_Orders));
        waitFor(() -> shows(library, "Delivery To 4 Lake Road, Pune"));
    }

    @Test
    public void aRewardNeedsEnoughCoins() {
        Activity library = library();
        buy(library, "Bluetooth Receipt Printer").findViewById(R.id.btRewardProductBuyDialogAdapter).performClick();
        dialog("Not enough coins: Bluetooth receipt printer needs 2500, you have 1200");
        assertEquals(1200, server.home.coins);
        assertTrue(server.home.orders.isEmpty());
    }

    @Test
    public void rewardsRefusedWithoutAMessageEndTheLoadingWithTheGenericError() {
        server.on("/api/reward-library", call -> new Reply(500, "{}", "application/json"));
        Activity home = business(server);
        tap(home, text(R.string.Reward_Library));
        Activity library = next(home);
        waitFor(() -> shows(library, text(R.string.something_wrong)));
    }
}
