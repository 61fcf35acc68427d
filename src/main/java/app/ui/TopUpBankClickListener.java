package app.ui;

import android.view.View;

/** Opens the sheet of the company's bank accounts; the one chosen goes to the form's presenter. */
public class TopUpBankClickListener implements View.OnClickListener {
    public final TopUpFragment fragment;

    public TopUpBankClickListener(TopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new BankListFragment(fragment.photoPickerCallback).show(fragment.getChildFragmentManager(), BankListFragment.TAG);
    }
}
