package app.ui;

import android.view.View;

/** Add a withdrawal account: the add-bank form opens over the list. */
public class KycCheckClickListener implements View.OnClickListener {
    public final UserAccountListFragment fragment;

    public KycCheckClickListener(UserAccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new BankAccountFragment().show(fragment.getChildFragmentManager(), BankAccountFragment.TAG);
    }
}
