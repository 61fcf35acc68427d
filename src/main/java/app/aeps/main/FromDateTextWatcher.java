package app.aeps.main;

import android.text.Editable;
import android.text.TextWatcher;

/** A new from date (or to date, ToDateTextWatcher) reloads the complaints with the current filters. */
public class FromDateTextWatcher implements TextWatcher {
    final AepsSupportFragment fragment;

    public FromDateTextWatcher(AepsSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onRefresh();
    }
}
