package app.ui;

import android.view.View;

/** Add a bank account: the add-bank form opens; once saved the bank list loads again. */
public class AddBankClickListener implements View.OnClickListener {
    public final BankDetailFragment fragment;

    public AddBankClickListener(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BankDetailFragment.reloadPending = true;
        new BankAccountFragment().show(fragment.getChildFragmentManager(), BankAccountFragment.TAG);
    }
}
