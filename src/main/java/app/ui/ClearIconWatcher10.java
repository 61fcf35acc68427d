/*
 * Shows a close icon at the end of the fragment's searchView while the field holds text, and
 * removes it when the field is empty. Only onTextChanged acts.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class ClearIconWatcher10 implements TextWatcher {
    public final SupportFragment owner;

    public ClearIconWatcher10(SupportFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current field length. Deleting one character of "abc" keeps the
        // icon, as "ab" remains.
        if (charSequence.length() > 0) {
            // The drawable is loaded through the static SupportFragment.appContext rather than the
            // fragment's own context, so it relies on that field being set before typing starts.
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SupportFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
