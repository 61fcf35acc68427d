package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Typing in the last-name field clears the error shown under it. */
public class LastNameTextWatcher implements TextWatcher {

    /** A form with a last-name field. */
    public interface Host {
        TextInputLayout getLastNameLayout();
    }

    public final Host owner;

    public LastNameTextWatcher(Host owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            owner.getLastNameLayout().setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
