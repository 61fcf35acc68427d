package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearButtonWatcher2 implements TextWatcher {
    public final InsuranceTransactionFragment owner;

    public ClearButtonWatcher2(InsuranceTransactionFragment amountFragment) {
        this.owner = amountFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted. Typing "5" gives 1 and shows the icon.
        // Deleting gives 0 and clears it even with text left.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
