package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the bank list search field while it holds text and removes it
 * when it is empty.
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
        // Visibility follows the current field length, so deleting one character keeps the icon
        // while text remains.
        if (s.length() > 0) {
            holder.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, holder.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            holder.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
