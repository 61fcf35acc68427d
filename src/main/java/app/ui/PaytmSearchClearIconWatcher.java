package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text.
 */
public class PaytmSearchClearIconWatcher implements TextWatcher {
    public final PaytmTransactionsFragment fragment;

    public PaytmSearchClearIconWatcher(final PaytmTransactionsFragment transactionsFragment) {
        fragment = transactionsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current text length, so a deletion keeps the icon while text
        // remains.
        if (s.length() > 0) {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, PaytmTransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
