package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a clear icon on the search field when characters are added and removes it otherwise.
 */
public class ClearIconWatcher13 implements TextWatcher {

    public final CreditCardTransactionFragment fragment;

    public ClearIconWatcher13(CreditCardTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * count is the number of characters this edit inserted, not the field's length. So deleting
     * one character from "abc" removes the icon even though text remains.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            // Reads the drawable through CreditCardTransactionFragment's static context, which
            // must be set before typing starts.
            fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        }
        else if (count == 0) {
            fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
