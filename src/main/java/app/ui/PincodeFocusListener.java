/*
 * Validates the pincode field when it loses focus: the owning AddressFragment's isPinSelected flag
 * decides whether the pincode layout's error is cleared or set to the valid-pincode message;
 * gaining focus changes nothing.
 */
package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class PincodeFocusListener implements View.OnFocusChangeListener {
    public final AddressFragment owner;

    public PincodeFocusListener(AddressFragment f) { this.owner = f; }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            if (owner.isPinSelected) {
                owner.pinCodeLayout.setError(null);
            } else {
                TextInputLayout pinCodeLayout = owner.pinCodeLayout;
                AppUtils.showFieldError(owner.context, R.string.valid_pincode_msg,
                        pinCodeLayout);
            }
        }
    }
}
