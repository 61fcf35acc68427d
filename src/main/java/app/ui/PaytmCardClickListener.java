package app.ui;

import android.view.View;

/** Chooses Paytm for the linked-wallet top-up. */
public class PaytmCardClickListener implements View.OnClickListener {
    public final LinkedWalletTopupFragment fragment;

    public PaytmCardClickListener(LinkedWalletTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.cvWalletTopupPaytm.isChecked()) fragment.cvWalletTopupPaytm.toggle();
        fragment.selectPaymentMode(0);
    }
}
