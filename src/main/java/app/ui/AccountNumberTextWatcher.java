package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the account number field clears the error shown under it. */
public class AccountNumberTextWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public AccountNumberTextWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.accountNumberLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
