/*
 * Shows a close icon at the end of SearchFormFragment's search field whenever it contains text and
 * removes the field's compound drawables once it is empty. Only onTextChanged does work, and it
 * fetches the icon through SearchFormFragment's static appContext, so that context must be set
 * before typing starts.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class SearchClearTextWatcher implements TextWatcher {

    public final SearchFormFragment owner;

    public SearchClearTextWatcher(SearchFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current text length; a deletion-only edit keeps the icon while
        // text remains.
        if (charSequence.length() > 0) {
            // Passing null for the other three positions replaces any left, top or bottom drawable
            // already on the field.
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    SearchFormFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
