package app.aeps.main;

import android.text.Editable;
import android.text.TextWatcher;

/** A new to date reloads the complaints with the current filters. */
public final class ToDateTextWatcher implements TextWatcher {
    final AepsSupportFragment fragment;

    public ToDateTextWatcher(AepsSupportFragment fragment) {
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
