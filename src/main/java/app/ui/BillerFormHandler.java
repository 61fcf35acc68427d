package app.ui;

import app.model.BillerFormListener;

/**
 * What a biller sheet hands the chosen biller to: BillerItemClickListener copies the biller into
 * the bill payment form held here. The cash collection form keeps one as its biller watcher.
 */
public final class BillerFormHandler implements BillerFormListener {
    public final BillPaymentFragment fragment;
    public final BaseFragment form;

    public BillerFormHandler(BillPaymentFragment fragment) {
        this.fragment = fragment;
        this.form = null;
    }

    public BillerFormHandler(BaseFragment form) {
        this.fragment = null;
        this.form = form;
    }
}
