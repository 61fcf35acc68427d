package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field when an edit inserts text, and removes it
 * otherwise.
 */
public class ClearIconWatcher6 implements TextWatcher {

    public final UserAccountListFragment screen;

    public ClearIconWatcher6(UserAccountListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the field length. Any pure
        // deletion therefore clears the icon, even if text remains.
        if (count > 0) {
            screen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, screen.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            screen.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
