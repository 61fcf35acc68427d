package app.ui;

import android.view.View;

/** Cancel on the linked-wallet top-up: the form is cleared. */
public class LinkedWalletCancelClickListener implements View.OnClickListener {
    public final LinkedWalletTopupFragment fragment;

    public LinkedWalletCancelClickListener(LinkedWalletTopupFragment fragment) {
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
