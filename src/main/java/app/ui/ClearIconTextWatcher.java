package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while text is entered.
 */
public class ClearIconTextWatcher implements TextWatcher {
    private final SellerFragment fragment;

    public ClearIconTextWatcher(SellerFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onTextChanged(CharSequence cs, int start, int before,
                              int count) {
        // count is the number of characters just inserted, not the field length. A deletion gives
        // 0 and removes the icon even when text remains. count is never negative, so the else-if
        // covers every other case.
        if (count > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
