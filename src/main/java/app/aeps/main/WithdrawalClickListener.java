package app.aeps.main;

import android.view.View;

/** Selects the cash withdrawal card of the AEPS form. */
public final class WithdrawalClickListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public WithdrawalClickListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.withdrawalCard.isChecked()) fragment.withdrawalCard.toggle();
        fragment.updateCardSelection(0);
    }
}
