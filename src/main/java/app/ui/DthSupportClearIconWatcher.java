package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.lorvitor.app.R;

/** Show/hide clear icon. */
public class DthSupportClearIconWatcher implements TextWatcher {

    public final SearchableListFragment host;

    public DthSupportClearIconWatcher(SearchableListFragment host) { this.host = host; }

    @Override public void beforeTextChanged(CharSequence cs, int s, int c, int a) {}
    @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Visibility follows the current field length: any remaining text shows the icon, and an
        // empty field removes it.
        if (text.length() > 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    SearchableListFragment.appContext.getResources().getDrawable(R.drawable.ic_close), null);
        } else if (text.length() == 0) {
            host.searchView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    @Override public void afterTextChanged(Editable s) {}
}
