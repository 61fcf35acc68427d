package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text and removes it when it is
 * empty.
 */
public class MobileTransactionClearIconWatcher implements TextWatcher {

    public final ItemListFragment fragment;

    public MobileTransactionClearIconWatcher(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current length of s, so a backspace keeps the icon while text
        // remains.
        if (s.length() > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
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
