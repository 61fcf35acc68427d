package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field when the last edit inserted characters, and
 * removes it otherwise.
 */
public class ClearIconTextWatcher12 implements TextWatcher {

    public final TransferFormFragment fragment;

    public ClearIconTextWatcher12(TransferFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the inserted length, so deleting from "abc" removes the icon although text
        // remains.
        if (count > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    TransferFormFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
