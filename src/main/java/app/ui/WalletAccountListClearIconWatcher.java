package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text, and removes it when it
 * is empty.
 */
public class WalletAccountListClearIconWatcher implements TextWatcher {

    public final UserAccountListFragment screen;

    public WalletAccountListClearIconWatcher(UserAccountListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current field length, so the icon stays while any text remains.
        if (s.length() > 0) {
            screen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, screen.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            screen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
