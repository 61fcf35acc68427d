package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text.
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
        // Visibility follows the current field length, so the icon stays while any text remains.
        // A length is never negative, so the else-if covers every other case.
        if (cs.length() > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    fragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (cs.length() == 0) {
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
