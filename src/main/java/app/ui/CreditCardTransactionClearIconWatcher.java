package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a clear icon on the search field while it holds text and removes it when it is empty.
 */
public class CreditCardTransactionClearIconWatcher implements TextWatcher {

    public final CreditCardTransactionFragment fragment;

    public CreditCardTransactionClearIconWatcher(CreditCardTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Visibility follows the field's current length. So deleting one character from "abc" keeps
     * the icon, as text remains.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // Reads the drawable through CreditCardTransactionFragment's static context, which
            // must be set before typing starts.
            fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        }
        else if (s.length() == 0) {
            fragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
