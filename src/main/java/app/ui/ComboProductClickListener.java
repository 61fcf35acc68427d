package app.ui;

import app.listener.ClickCallback;

/** When the details of one of the combos close (bought or not), the combos are loaded again, so a purchase shows. */
public class ComboProductClickListener implements ClickCallback {

    public final ComboProductFragment fragment;

    public ComboProductClickListener(ComboProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback() {
        fragment.loadProducts();
    }
}
