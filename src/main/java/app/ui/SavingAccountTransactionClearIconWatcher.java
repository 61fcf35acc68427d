package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Manages the close icon visibility based on text input in the search edit text.
 */
public class SavingAccountTransactionClearIconWatcher implements TextWatcher {
    public final SavingAccountTransactionFragment searchFragment;

    public SavingAccountTransactionClearIconWatcher(SavingAccountTransactionFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current text length. Example: deleting one character from "abc"
        // keeps the icon, as "ab" remains.
        if (s.length() > 0) {
            searchFragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, SavingAccountTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            searchFragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
