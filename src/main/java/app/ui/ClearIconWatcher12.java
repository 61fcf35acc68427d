package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field when an edit inserts characters, and removes
 * it otherwise.
 */
public class ClearIconWatcher12 implements TextWatcher {
    public final SupportReportsFragment5 owner;

    public ClearIconWatcher12(SupportReportsFragment5 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted by this edit, not the total length of the
        // field.
        if (count > 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, SupportReportsFragment5.appContext
                    .getResources().getDrawable(R.drawable.ic_close), null);
        } else if (count == 0) {
            owner.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
