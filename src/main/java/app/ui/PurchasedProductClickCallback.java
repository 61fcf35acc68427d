package app.ui;

import app.listener.ClickCallback;

/** When the details of one of the purchased services close (bought or not), the purchased services are loaded again, so a purchase shows. */
public class PurchasedProductClickCallback implements ClickCallback {

    public final AlreadyPurchasedFragment fragment;

    public PurchasedProductClickCallback(AlreadyPurchasedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback() {
        fragment.loadProducts();
    }
}
