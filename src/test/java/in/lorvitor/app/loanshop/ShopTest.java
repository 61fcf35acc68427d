package in.lorvitor.app.loanshop;

import static in.lorvitor.app.Screens.*;
import static in.lorvitor.app.loanshop.LoanShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import in.lorvitor.app.R;
import stub.server.StandInServer;

/** T3 buying from the services shop (address, KYC, payment), T4 the services already bought. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private final StandInServer server = StandInServer.start();

    @After
    public void stop() {
        server.stop();
    }

    /** The details of item (on tab) with its buy button for rupees or coins tapped; the details' window. */
    private static View buy(Activity shop, int tab, String item, int button) {
        tap(shop, text(tab));
        inRow(shop, R.id.rvProduct, item, R.id.btnBuyNow).performClick();
        View details = dialog(item).getWindow().getDecorView();
        details.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return details;
    }

    /** The delivery address dialog, filled and sent. */
    private static View deliverTo(String address, String pincode) {
        View form = dialog(text(R.string.Delivery_Address)).getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etAddress)).setText(address);
        ((EditText) form.findViewById(R.id.etPincode)).setText(pincode);
        form.findViewById(R.id.btnBuyNow).performClick();
        ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void aDeviceIsBoughtInRupeesAndSentToTheAddressGiven() throws Exception {
        Activity shop = menu(server, R.string.Services);
        inRow(shop, R.id.rvProduct, "Bill Payments", R.id.btnBuyNow);
        // the main services only: LIC Premium comes under Bill Payments
        assertEquals(3, ((RecyclerView) shop.findViewById(R.id.rvProduct)).getAdapter().getItemCount());
        server.loanShop.paymentsConfirmed.add("P1");
        buy(shop, R.string.shop_tab_products, "Fingerprint Scanner", R.id.btnBuyAmount);
        deliverTo("4 Station Road, Pune", "411002");
        dialog("Fingerprint Scanner purchased, order SO1001");
        JSONObject order = server.loanShop.orders.get(0);
        assertEquals("4 Station Road, Pune", order.getString("address"));
        assertEquals("rupees", order.getString("paid"));
        assertEquals(12500.50 - 2999, server.accounts.balance, 0.001);
        tapDialog(text(R.string.Okay));
        waitFor(() -> shows(shop, text(R.string.Show)) && shows(shop, text(R.string.Purchased)));
    }

    @Test
    public void theServicesTheAgentHasAreListedAsBought() {
        server.accounts.grant("DMT");
        Activity shop = menu(server, R.string.Services);
        tap(shop, text(R.string.shop_tab_purchased));
        inRow(shop, R.id.rvProduct, "Money Transfer", R.id.btnBuyNow).performClick();
        View details = dialog("Send money to any bank account").getWindow().getDecorView();
        assertFalse(details.findViewById(R.id.btnBuyAmount).isShown());
        assertFalse(shows(shop, "AEPS"));
    }

    @Test
    public void aPurchaseNeedsTheKycDoneAValidPincodeAndAConfirmedPayment() {
        server.accounts.kycComplete = false;
        Activity shop = menu(server, R.string.Services);
        buy(shop, R.string.shop_tab_services, "AEPS", R.id.btnBuyCoin);
        dialogTexts(text(R.string.kyc_required_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivKycNotDoneDialogCancel).performClick();

        server.accounts.kycComplete = true;
        View details = buy(shop, R.string.shop_tab_products, "Receipt Printer", R.id.btnBuyAmount);
        View form = deliverTo("4 Station Road, Pune", "4110");
        assertEquals(text(R.string.valid_pincode_msg), ((TextInputLayout) form.findViewById(R.id.tilPincode)).getError().toString());

        deliverTo("4 Station Road, Pune", "411002");
        dialog("the payment for Receipt Printer was not confirmed");
        assertTrue(server.loanShop.orders.isEmpty());
        assertEquals(12500.50, server.accounts.balance, 0.001);
        assertEquals(text(R.string.Amount), ((android.widget.Button) details.findViewById(R.id.btnBuyAmount)).getText().toString());
    }

    @Test
    public void aPurchaseRefusedForItsCoinsKeepsItsConfirmedPayment() {
        server.loanShop.paymentsConfirmed.add("S2");
        Activity shop = menu(server, R.string.Services);
        buy(shop, R.string.shop_tab_services, "AEPS", R.id.btnBuyCoin);
        dialog("Not enough coins: AEPS needs 8000");
        ShadowDialog.getLatestDialog().dismiss();
        buy(shop, R.string.shop_tab_services, "AEPS", R.id.btnBuyAmount);
        dialog("AEPS purchased");
        assertEquals(12500.50 - 1499, server.accounts.balance, 0.001);
    }
}
