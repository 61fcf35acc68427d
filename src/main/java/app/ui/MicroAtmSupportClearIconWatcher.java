package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Toggles a close icon at the end of the search field as the user edits.
 */
public class MicroAtmSupportClearIconWatcher implements TextWatcher {

    public final PayoutFormFragment owner;

    public MicroAtmSupportClearIconWatcher(PayoutFormFragment payoutFormFragment) {
        this.owner = payoutFormFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility follows the current length of the text; the static
        // PayoutFormFragment.context must be set before the first edit.
        if (charSequence.length() > 0) {
            owner.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, PayoutFormFragment.context.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (charSequence.length() == 0) {
            owner.searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
