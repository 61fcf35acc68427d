package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconWatcher implements TextWatcher {

    public final WithdrawTransactionHistoryFragment mFragment;

    public ClearIconWatcher(WithdrawTransactionHistoryFragment transactionsFragment) {
        this.mFragment = transactionsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters just inserted, not the field length. Typing shows the
        // close icon, and a pure deletion hides it even if text remains.
        if (count > 0) {
            mFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, mFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            mFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
