/*
 * Checks the two password fields of a MobileRegistrationFragment when the password field loses
 * focus, and sets or clears the errors on their input layouts.
 */
package app.ui;

import android.view.View;

import in.lorvitor.app.R;

import app.util.AppUtils;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    public final MobileRegistrationFragment passwordScreen;

    public PasswordFocusListener(MobileRegistrationFragment passwordScreen) {
        this.passwordScreen = passwordScreen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when focus is lost, so the errors do not change while the user is still
        // typing.
        if (!hasFocus) {
            // A password under 8 characters gets the length error. With 8 or more, the confirm
            // field decides: if it also has 8 or more, a match clears both errors and a mismatch
            // puts the error on the confirm layout; otherwise only the password error is cleared.
            if (AppUtils.getTextLength(passwordScreen.passwordEdit) >= 8) {
                if (AppUtils.getTextLength(passwordScreen.passwordEdit) >= 8 && AppUtils.getTextLength(passwordScreen.confirmPasswordEdit) >= 8) {
                    if (passwordScreen.passwordsMatch()) {
                        passwordScreen.passwordLayout.setError(null);
                        passwordScreen.confirmPasswordLayout.setError(null);
                    } else {
                        AppUtils.showFieldError(passwordScreen.context, R.string.password_and_confirm_password_valid, passwordScreen.confirmPasswordLayout);
                    }
                } else {
                    passwordScreen.passwordLayout.setError(null);
                }
            } else {
                AppUtils.showFieldError(passwordScreen.context, R.string.field_must_be_8_char_msg, passwordScreen.passwordLayout);
            }
        }
    }
}
