package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

public class OrderCardTransactionClearIconWatcher implements TextWatcher {

    public final TopTransactionFragment owner;

    /**
     * Creates the watcher for the search input of the given fragment.
     *
     * @param owner transaction fragment owning the search bar
     */
    public OrderCardTransactionClearIconWatcher(TopTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Adds or removes the search clear icon.
     *
     * @param charSequence current search text
     * @param i            changed start index
     * @param i1           replaced length
     * @param i2           inserted length
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Keyed on the current text length: deleting one character from "abc" keeps the icon, as
        // "ab" remains. A length is never negative, so the two branches cover every call.
        if (charSequence.length() > 0) {
            owner.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
