package app.aeps.main;

import android.view.View;

/** Opens the bank list from the bank field. */
public final class BankClickListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public BankClickListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openBankList(fragment.getActivity());
    }
}
