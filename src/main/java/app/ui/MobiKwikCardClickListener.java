package app.ui;

import android.view.View;

/** Chooses MobiKwik for the linked-wallet top-up. */
public class MobiKwikCardClickListener implements View.OnClickListener {
    public final WalletTopupFragment2 fragment;

    public MobiKwikCardClickListener(WalletTopupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.cvWalletTopupMobiKwik.isChecked()) fragment.cvWalletTopupMobiKwik.toggle();
        fragment.selectPaymentMode(1);
    }
}
