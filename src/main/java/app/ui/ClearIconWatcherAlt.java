/*
 * Shows a close icon at the right end of the fragment's search field after an edit that inserts
 * characters, and clears the icon after an edit that inserts none.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconWatcherAlt implements TextWatcher {

    public final SearchableListFragment fragment;

    public ClearIconWatcherAlt(SearchableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the text length. Typing one
        // letter gives 1 and shows the icon. A backspace gives 0 and clears it, even if text
        // remains.
        if (count > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SearchableListFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
