package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the bank list search field when text is inserted and removes it
 * when a change inserts nothing.
 */
public class ClearableFieldWatcher implements TextWatcher {
    public final BankListFragment holder;

    public ClearableFieldWatcher(final BankListFragment holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // count is the number of characters just inserted, not the field length. Deleting one
        // character gives count 0 and clears the icon even if text remains.
        if (count > 0) {
            holder.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            holder.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
