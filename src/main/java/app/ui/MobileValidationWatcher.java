package app.ui;

import android.text.Editable;

/** Once ten digits stand in the sign-up mobile number field, the number's availability is checked. */
public class MobileValidationWatcher extends AfterTextWatcher {
    public final MobileRegistrationFragment owner;

    public MobileValidationWatcher(MobileRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() == 10) MobileRegistrationFragment.checkMobileAvailability(owner);
    }
}
