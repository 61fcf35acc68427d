package app.ui;

import android.text.Editable;

/** While the business address is the permanent address (its box checked), the permanent address is copied into it. */
public class BusinessAddressIdWatcher extends AfterTextWatcher {
    public final AddressFragment owner;

    public BusinessAddressIdWatcher(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.addressCheckBox.isChecked()) owner.addressEdt.setText(s);
    }
}
