package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the account number field clears the error shown under it. */
public class AccountTextWatcher implements TextWatcher {
    public final AddressFragment owner;

    public AccountTextWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.accountLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
