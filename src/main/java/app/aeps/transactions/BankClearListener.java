package app.aeps.transactions;

import android.view.View;

/** The bank field's end icon: forgets the chosen bank. */
public final class BankClearListener implements View.OnClickListener {
    public final LandeLixMainFragment fragment;

    public BankClearListener(LandeLixMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LandeLixMainFragment.bankId = null;
        LandeLixMainFragment.bankName = null;
        LandeLixMainFragment.bankEditText.setText("");
    }
}
