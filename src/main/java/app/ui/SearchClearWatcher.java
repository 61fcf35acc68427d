package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/** Show/hide clear button depending on search text. */
public class SearchClearWatcher implements TextWatcher {

    public final ComplaintListFragment host;

    public SearchClearWatcher(ComplaintListFragment host) { this.host = host; }

    @Override public void beforeTextChanged(CharSequence cs, int s, int c, int a) {}
    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Visibility follows the current field length: any remaining text shows the icon, and an
        // empty field removes it.
        if (text.length() > 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ComplaintListFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (text.length() == 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    @Override public void afterTextChanged(Editable s) {}
}
