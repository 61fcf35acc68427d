package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of searchEditText while it holds text and removes it when it is
 * empty.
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
        // Visibility follows the current length of s, so the icon stays while any text remains.
        if (s.length() > 0) {
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, TransactionsFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
