package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Once ten digits stand in the sign-up mobile number field, the number's availability is checked. */
public class MobileValidationWatcher implements TextWatcher {
    public final MobileRegistrationFragment owner;

    public MobileValidationWatcher(MobileRegistrationFragment owner) {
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
        if (s.toString().trim().length() == 10) MobileRegistrationFragment.checkMobileAvailability(owner);
    }
}
