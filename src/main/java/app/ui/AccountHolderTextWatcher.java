package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the account holder field clears the error shown under it. */
public class AccountHolderTextWatcher implements TextWatcher {
    public final BusinessDetailsFragment owner;

    public AccountHolderTextWatcher(BusinessDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.accountHolderLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
