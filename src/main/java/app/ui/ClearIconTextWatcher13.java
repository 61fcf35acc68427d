/*
 * Shows a close icon at the right end of TransactionHistoryFragment's search field while it holds
 * text and clears the field's compound drawables when it is empty. Only onTextChanged acts, and it
 * loads the icon through the fragment's static appContext, which must already be set when the
 * first edit arrives.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconTextWatcher13 implements TextWatcher {

    public final TransactionHistoryFragment owner;

    public ClearIconTextWatcher13(TransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current field length, so an edit that only deletes keeps the icon
        // while text remains.
        if (charSequence.length() > 0) {
            // Left, top and bottom are passed as null, so any other compound drawable on the field
            // is replaced as well.
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
