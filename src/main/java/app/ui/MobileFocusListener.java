/*
 * Checks the registration mobile field when it loses focus. Exactly ten characters clears the
 * layout error and starts MobileRegistrationFragment's availability check; any other length shows
 * the mobileError message on the layout.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class MobileFocusListener implements View.OnFocusChangeListener {
    public final MobileRegistrationFragment registration;

    public MobileFocusListener(MobileRegistrationFragment registration) {
        this.registration = registration;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (!hasFocus) {
            // code to execute when EditText loses focus

            int length = AppUtils.textLength(registration.mobileEdit);

            // Nine or eleven characters both show the error, and gaining focus does nothing.
            if(length == 10) {
                Log.e("REGISTRATION", "Verifying Mobile Number");
                registration.mobileLayout.setError(null);
                MobileRegistrationFragment.checkMobileAvailability(registration);
            } else {
                AppUtils.setLayoutError(registration.context,
                        R.string.mobileError,
                        registration.mobileLayout);
            }
        }
    }

}
