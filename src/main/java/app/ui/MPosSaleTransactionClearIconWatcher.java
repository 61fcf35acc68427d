package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text.
 */
public class MPosSaleTransactionClearIconWatcher implements TextWatcher {

    public final HistoryFragment sharedFragment;

    public MPosSaleTransactionClearIconWatcher(HistoryFragment sharedFragment) {
        this.sharedFragment=sharedFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the field's current length, not the characters inserted by this
        // change.
        if (s.length() > 0) {
            sharedFragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            sharedFragment.searchField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
