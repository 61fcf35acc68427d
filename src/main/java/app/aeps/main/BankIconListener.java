package app.aeps.main;

import android.view.View;

/** Opens the bank list from the bank field's end icon. */
public final class BankIconListener implements View.OnClickListener {
    final AepsMainFragment fragment;

    public BankIconListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openBankList(fragment.getActivity());
    }
}
