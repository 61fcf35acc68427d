package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Typing in the business name field (of the personal or the business details) clears the error shown under it. */
public class BusinessNameTextWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public BusinessNameTextWatcher(AddressFragment owner) {
        this.layout = owner.businessNameLayout;
    }

    public BusinessNameTextWatcher(BusinessDetailsFragment owner) {
        this.layout = owner.businessNameLayout;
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
