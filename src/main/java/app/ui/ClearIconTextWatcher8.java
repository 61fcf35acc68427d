package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while input is being added.
 */
public class ClearIconTextWatcher8 implements TextWatcher {

    public final HistoryFragment sharedFragment;

    public ClearIconTextWatcher8(HistoryFragment sharedFragment) {
        this.sharedFragment=sharedFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Per TextWatcher, count is the number of characters inserted by this change, not the
        // field's total length.
        if (count > 0) {
            sharedFragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            sharedFragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
