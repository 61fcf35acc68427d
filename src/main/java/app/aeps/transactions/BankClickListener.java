package app.aeps.transactions;

import android.view.View;

/** Opens the bank list from the bank field; the chosen bank comes back to the host (101). */
public final class BankClickListener implements View.OnClickListener {
    public final LandeLixMainFragment fragment;

    public BankClickListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bankLayout.setError(null);
        fragment.openBankList(fragment.getActivity());
    }
}
