package app.ui;

import android.view.View;

/** Chooses MobiKwik for the linked-wallet top-up. */
public class MobiKwikCardClickListener implements View.OnClickListener {
    public final LinkedWalletTopupFragment fragment;

    public MobiKwikCardClickListener(LinkedWalletTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.cvWalletTopupMobiKwik.isChecked()) fragment.cvWalletTopupMobiKwik.toggle();
        fragment.selectPaymentMode(1);
    }
}
