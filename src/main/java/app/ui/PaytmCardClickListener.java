package app.ui;

import android.view.View;

/** Chooses Paytm for the linked-wallet top-up. */
public class PaytmCardClickListener implements View.OnClickListener {
    public final WalletTopupFragment2 fragment;

    public PaytmCardClickListener(WalletTopupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.cvWalletTopupPaytm.isChecked()) fragment.cvWalletTopupPaytm.toggle();
        fragment.selectPaymentMode(0);
    }
}
