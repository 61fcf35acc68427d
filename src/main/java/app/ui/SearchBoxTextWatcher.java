/*
 * Shows or hides a close icon at the end of the owner fragment's search field as its text changes.
 * Each onTextChanged call decides from the field's new length, and the before and after callbacks
 * do nothing.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class SearchBoxTextWatcher implements TextWatcher {

    public final MerchantLoanTransactionFragment owner;

    public SearchBoxTextWatcher(MerchantLoanTransactionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
        // Visibility follows the field's current length: any remaining text shows the close icon;
        // an empty field clears all drawables.
        if (charSequence.length() > 0) {
            // Only the end slot gets the icon; the start, top and bottom slots are set to null, so
            // any drawables there are removed as well.
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
