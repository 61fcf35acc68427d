package app.ui;

import android.text.TextWatcher;

/** A TextWatcher for screens that only act after a change: the other two calls do nothing. */
public abstract class AfterTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
