package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** While the business address is the permanent address (its box checked), the permanent address is copied into it. */
public class BusinessAddressIdWatcher implements TextWatcher {
    public final AddressFragment owner;

    public BusinessAddressIdWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.addressCheckBox.isChecked()) owner.addressEdt.setText(s);
    }
}
