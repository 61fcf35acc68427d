package app.aeps.transactions;

import app.data.AmountItem;

/** A tapped amount chip of the Aadhaar Pay form: its amount goes into the amount field. */
public final class AmountSelectListener {
    public final LandeLixMainFragment fragment;

    public AmountSelectListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    public void select(AmountItem item) {
        fragment.amountEditText.setText(item.amount);
    }
}
