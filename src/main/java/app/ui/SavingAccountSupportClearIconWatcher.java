package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text, and removes it when it
 * is empty.
 */
public class SavingAccountSupportClearIconWatcher implements TextWatcher {
    public final SavingAccountSupportFragment owner;

    public SavingAccountSupportClearIconWatcher(SavingAccountSupportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current length of the field, not the characters this edit
        // inserted.
        if (s.length() > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SavingAccountSupportFragment.appContext
                    .getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
