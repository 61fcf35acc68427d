package app.ui;

import android.view.View;

/** Chooses IMPS for the withdrawal and shows its charge for the amount typed. */
public class ImpsCardClickListener implements View.OnClickListener {
    public final WalletAccountDetailsFragment fragment;

    public ImpsCardClickListener(WalletAccountDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectImpsChannel();
        String amount = fragment.edtAmount.getText().toString().trim();
        if (amount.length() > 0 && Double.parseDouble(amount) >= 100 && Double.parseDouble(amount) <= 200000) {
            WalletAccountDetailsFragment.updateCharges(fragment);
        } else {
            fragment.txtCharge.setVisibility(View.GONE);
            fragment.noteTextView.setVisibility(View.GONE);
        }
    }
}
