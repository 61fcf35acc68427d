package app.aeps.main;

import android.view.View;

/** Selects the mini statement card of the AEPS form. */
public final class BalanceClickListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public BalanceClickListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.balanceCard.isChecked()) fragment.balanceCard.toggle();
        fragment.updateCardSelection(1);
    }
}
