package app.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import in.lorvitor.app.R;

import app.common.AppUtils;

/**
 * Validates the account number when the field loses focus.
 */
public class PersonalDetailsAccountNumberFocusListener implements View.OnFocusChangeListener {

    public final AddressFragment fragment;

    public PersonalDetailsAccountNumberFocusListener(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Nine or more characters clears the error. Anything shorter, including empty, shows
            // the invalid-account message.
            if (AppUtils.textLength(fragment.accountNumberEdt) >= 9) {
                fragment.accountLayout.setError(null);
            } else {
                TextInputLayout accountLayout = fragment.accountLayout;
                AppUtils.setLayoutError(fragment.context, R.string.valid_account_number, accountLayout);
            }
        }
    }
}
