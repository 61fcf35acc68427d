package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of searchEditText while text is being typed and removes it
 * otherwise.
 */
public class AmountTextWatcher8 implements TextWatcher {

    public final TransactionsFragment fragment;

    public AmountTextWatcher8(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the field length. A pure
        // deletion reports 0 and removes the icon even if text remains.
        if (count > 0) {
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
