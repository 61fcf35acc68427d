package app.ui;

import app.listener.ClickCallback;

/** When the details of one of the products close (bought or not), the products are loaded again, so a purchase shows. */
public class ProductItemListener implements ClickCallback {

    public final ProductListFragment fragment;

    public ProductItemListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback() {
        fragment.fetchProducts();
    }
}
