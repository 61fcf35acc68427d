package app.ui;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * A TextWatcher for MediBuddyTransactionFragment's search field that toggles the trailing clear
 * icon.
 */
public class MediBuddyTransactionClearIconWatcher implements TextWatcher {

    public final MediBuddyTransactionFragment mediBuddyTxnFragment;

    public MediBuddyTransactionClearIconWatcher(MediBuddyTransactionFragment mediBuddyTxnFragment) {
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

    // Shows a clear icon while the field holds text and hides it when the field is empty.
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {
        // Visibility follows the current length of s: the icon stays while any text remains, and
        // an empty field hides it.
        if (s.length() > 0) {
            // The argument order is start, top, end, bottom, so the icon goes in the end slot.
            mediBuddyTxnFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    mediBuddyTxnFragment.context.getResources().getDrawable(R.drawable.ic_close),
                    null);
        } else if (s.length() == 0) {
            mediBuddyTxnFragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    null,
                    null);
        }
    }
}
