/*
 * When clicked, sets the ActivateFragment payment mode text to the wallet string and dismisses its
 * cardDetails.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

public class WalletClickListener implements View.OnClickListener {
    public final ActivateFragment fragment;

    public WalletClickListener(ActivateFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        String str = fragment.context.getString(R.string.wallet);
        fragment.paymentMode.setText(str);
        fragment.cardDetails.dismiss();
    }
}
