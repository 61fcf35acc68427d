package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the sign-up e-mail field clears its error and done icon; the new address is checked again. */
public class EmailTextWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public EmailTextWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.emailAvailable = false;
        owner.emailLayout.setEndIconDrawable(null);
        owner.emailLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
