package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class InsuranceTransactionClearIconWatcher implements TextWatcher {
    public final InsuranceTransactionFragment owner;

    public InsuranceTransactionClearIconWatcher(InsuranceTransactionFragment amountFragment) {
        this.owner = amountFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current text length, so the icon stays while any text remains.
        if (charSequence.length() > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
