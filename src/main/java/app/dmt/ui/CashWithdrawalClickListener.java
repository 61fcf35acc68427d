package app.dmt.ui;

import android.view.View;

/** Picks IMPS (the first payment-mode card) on the transfer screen. */
public class CashWithdrawalClickListener implements View.OnClickListener {
    public final MoneyTransferFragment fragment;

    public CashWithdrawalClickListener(MoneyTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.cashWithdrawalCard.isChecked()) fragment.cashWithdrawalCard.toggle();
        fragment.selectPaymentMode(0);
    }
}
