package app.ui;

import android.view.View;

import app.helper.AppUtils;

import in.lorvitor.app.R;

/** Checks the business address of the personal details when it loses focus: at least 3 characters. */
public class PersonalDetailsAddressFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public PersonalDetailsAddressFocusListener(AddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (AppUtils.textLength(owner.addressEdt) >= 3) {
                owner.addressLayout.setError(null);
            } else {
                AppUtils.setLayoutError(owner.context, R.string.business_address_valid_msg, owner.addressLayout);
            }
        }
    }
}
