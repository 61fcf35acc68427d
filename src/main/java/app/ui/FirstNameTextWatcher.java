package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Typing in the first-name field clears the error shown under it. */
public class FirstNameTextWatcher implements TextWatcher {

    /** A form with a first-name field. */
    public interface Host {
        TextInputLayout getFirstNameLayout();
    }

    public final Host owner;

    public FirstNameTextWatcher(Host owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            owner.getFirstNameLayout().setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
