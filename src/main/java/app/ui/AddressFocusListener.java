/*
 * Checks the address field when it loses focus. Text longer than 10 characters clears the layout's
 * error; anything shorter sets the permanent-address message on the layout. Gaining focus changes
 * nothing.
 */
package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import common.AppUtils;

import in.lorvitor.app.R;

public class AddressFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment host;

    public AddressFocusListener(AddressFragment addressFragment) {
        this.host = addressFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The test is strictly greater than 10, so exactly 10 characters still counts as
            // invalid.
            if (AppUtils.textLength(this.host.addressIdEdt) > 10) {
                this.host.addressIdLayout.setError(null);
            } else {
                AddressFragment addressFragment = this.host;
                TextInputLayout addressIdLayout = addressFragment.addressIdLayout;
                AppUtils.setErrorText(addressFragment.context, R.string.valid_permanent_address_msg, addressIdLayout);
            }
        }
    }
}
