package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/**
 * Shows a close icon at the end of the search field while it holds text, and removes it when it
 * is empty.
 */
public class AepsSupportClearIconWatcher implements TextWatcher {

    public final TransferFormFragment fragment;

    public AepsSupportClearIconWatcher(TransferFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility follows the current length, so deleting from "abc" keeps the icon while text
        // remains.
        if (s.length() > 0) {
            fragment.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    TransferFormFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (s.length() == 0) {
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
