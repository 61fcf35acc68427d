package app.dmt.ui;

import android.view.View;

/** Picks NEFT (the second payment-mode card) on the transfer screen. */
public class BalanceEnquiryClickListener implements View.OnClickListener {
    public final MoneyTransferFragment fragment;

    public BalanceEnquiryClickListener(MoneyTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.balanceEnquiryCard.isChecked()) fragment.balanceEnquiryCard.toggle();
        fragment.selectPaymentMode(1);
    }
}
