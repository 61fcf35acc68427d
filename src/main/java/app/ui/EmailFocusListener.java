/*
 * When the registration form's e-mail field loses focus, it checks the trimmed text: a valid
 * address clears the error and starts the availability check, and an invalid one sets an input
 * error; gaining focus does nothing.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.EmailValidator;

import common.util.AppUtils;

public class EmailFocusListener implements View.OnFocusChangeListener{

    public final MobileRegistrationFragment host;

    public EmailFocusListener(MobileRegistrationFragment host){
        this.host=host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (!hasFocus) {
            if (EmailValidator.isValid(host.emailEdit.getText().toString().trim())){
                host.emailLayout.setError(null);
                MobileRegistrationFragment.checkEmailAvailability(host);
            } else {
                AppUtils.setInputError(host.context, R.string.Please_enter_valid_email_id, host.emailLayout);
            }
        }

    }
}
