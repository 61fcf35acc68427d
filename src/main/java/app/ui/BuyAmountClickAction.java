package app.ui;

import android.view.View;

/**
 * The details' buy button for paying in rupees: the button shows its progress while the agent's
 * services (with the KYC state) are asked for; ServiceListResponse goes on from there.
 */
public class BuyAmountClickAction implements View.OnClickListener {

    public final ServiceDetailsFragment fragment;
    /** Whether the purchase is paid with coins (BuyCoinClickAction) instead of rupees. */
    public final boolean payWithCoins;

    public BuyAmountClickAction(ServiceDetailsFragment fragment) {
        this(fragment, false);
    }

    BuyAmountClickAction(ServiceDetailsFragment fragment, boolean payWithCoins) {
        this.fragment = fragment;
        this.payWithCoins = payWithCoins;
    }

    @Override
    public void onClick(View view) {
        (payWithCoins ? fragment.buyCoinButton : fragment.buyAmountButton).setText("");
        (payWithCoins ? fragment.coinProgress : fragment.amountProgress).setVisibility(View.VISIBLE);
        ServiceDetailsFragment.fetchServiceList(fragment, payWithCoins);
    }
}
