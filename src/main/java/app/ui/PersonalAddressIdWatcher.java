package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing in the permanent address field clears the error shown under it. */
public class PersonalAddressIdWatcher implements TextWatcher {
    public final AddressFragment owner;

    public PersonalAddressIdWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.addressIdLayout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
