package app.aeps.main;

import android.view.View;

import app.aeps.sdk.core.util.AadhaarValidator;

import in.lorvitor.app.aeps.R;

/** Checks the Aadhaar number when its field loses focus. */
public final class AadhaarFocusListener implements View.OnFocusChangeListener {
    final AepsMainFragment fragment;

    public AadhaarFocusListener(AepsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String number = String.valueOf(fragment.aadhaarEdit.getText()).replace("-", "");
        if (!hasFocus && !number.isEmpty() && !AadhaarValidator.isValid(number)) {
            fragment.aadhaarLayout.setError(fragment.getString(R.string.aadhaarError));
        }
    }
}
