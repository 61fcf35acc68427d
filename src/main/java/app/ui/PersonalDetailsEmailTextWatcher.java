package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the personal details e-mail field clears its error and done icon; the new address is checked again. */
public class PersonalDetailsEmailTextWatcher implements TextWatcher {
    public final AddressFragment owner;

    public PersonalDetailsEmailTextWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.isEmailValid = false;
        owner.emailLayout.setEndIconDrawable(null);
        owner.emailLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
