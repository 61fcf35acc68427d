package app.ui;

import android.view.View;

import app.common.CommonUtils;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

public class RegistrationPincodeFocusListener implements View.OnFocusChangeListener {
    public final MobileRegistrationFragment form;

    public RegistrationPincodeFocusListener(MobileRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The result is shown only when the field loses focus. This listener reads
        // form.pincodeValid and never checks the text itself.
        if (!hasFocus) {
            if (form.pincodeValid) form.pincodeLayout.setError(null);
            else {
                TextInputLayout pincodeLayout = form.pincodeLayout;
                CommonUtils.setInputError(form.context, R.string.valid_business_pincode, pincodeLayout);
            }
        }
    }
}
