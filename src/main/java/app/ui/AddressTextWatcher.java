package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Typing in the business address field (of the personal or the business details) clears the error shown under it. */
public class AddressTextWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public AddressTextWatcher(AddressFragment owner) {
        this.layout = owner.addressLayout;
    }

    public AddressTextWatcher(BusinessDetailsFragment owner) {
        this.layout = owner.addressLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        layout.setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
