package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * A TextWatcher for MediBuddyTransactionFragment's search field that toggles the trailing clear
 * icon.
 */
public class ClearIconWatcher14 implements TextWatcher {

    public final MediBuddyTransactionFragment mediBuddyTxnFragment;

    public ClearIconWatcher14(MediBuddyTransactionFragment mediBuddyTxnFragment) {
        this.mediBuddyTxnFragment = mediBuddyTxnFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    // Shows a clear icon while text is being entered and hides it when nothing is added.
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
        // count is the number of characters just inserted: typing or pasting gives more than 0. A
        // pure deletion gives 0, even when text remains.
        if (count > 0) {
            // The argument order is start, top, end, bottom, so the icon goes in the end slot.
            mediBuddyTxnFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    mediBuddyTxnFragment.context.getResources().getDrawable(R.drawable.ic_close),
                    null);
        } else if (count == 0) {
            mediBuddyTxnFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    null,
                    null);
        }
    }
}
