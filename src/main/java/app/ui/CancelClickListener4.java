package app.ui;

import android.view.View;

/** Cancel on the linked-wallet top-up: the form is cleared. */
public class CancelClickListener4 implements View.OnClickListener {
    public final WalletTopupFragment2 fragment;

    public CancelClickListener4(WalletTopupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.etWalletTopupName.setText("");
        fragment.etWalletTopupEmailId.setText("");
        fragment.etWalletTopupMobileNo.setText("");
        fragment.etWalletTopupAmount.setText("");
    }
}
