package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class OttTransactionClearIconWatcher implements TextWatcher {

    public final SearchResultFragment owner;

    public OttTransactionClearIconWatcher(SearchResultFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
        // Uses the static SearchResultFragment.context. Visibility follows the current text length,
        // so the close icon stays while any text is left.
        if (charSequence.length() > 0) {
            owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, SearchResultFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
