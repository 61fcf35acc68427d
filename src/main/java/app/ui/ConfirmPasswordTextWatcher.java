package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the confirm password field clears the error shown under it. */
public class ConfirmPasswordTextWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public ConfirmPasswordTextWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.confirmPasswordLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
