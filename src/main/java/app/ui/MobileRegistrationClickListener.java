package app.ui;

import android.view.View;

import app.util.EmailValidator;
import app.util.PasswordStrength;

import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Checks the registration fields in a fixed order and stops at the first failure, showing one
 * error on that field's layout. Only when every check passes does it start the next step.
 */
public final class MobileRegistrationClickListener implements View.OnClickListener {

    public final MobileRegistrationFragment form;

    public MobileRegistrationClickListener(MobileRegistrationFragment form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        boolean valid = false;
        // Must be exactly 10 characters. A leading 0 to 5 is rejected next, so of the digits only
        // 6, 7, 8 or 9 may come first.
        if (AppUtils.getLength(form.mobileEdit) != 10)
            AppUtils.showInputError(form.context, R.string.mobileError, form.mobileLayout);
        else if (AppUtils.startsWith(form.mobileEdit, "0") ||
                AppUtils.startsWith(form.mobileEdit, "1") ||
                AppUtils.startsWith(form.mobileEdit, "2") ||
                AppUtils.startsWith(form.mobileEdit, "3") ||
                AppUtils.startsWith(form.mobileEdit, "4") ||
                AppUtils.startsWith(form.mobileEdit, "5"))
            AppUtils.showInputError(form.context, R.string.Customer_Mobile_Number_valid_msg,
                    form.mobileLayout);
        else if (!form.mobileAvailable)
            AppUtils.showInputError(form.context, R.string.mobile_number_is_already_registered,
                    form.mobileLayout);
        else if (!EmailValidator.isValid(form.emailEdit.getText().toString().trim()))
            AppUtils.showInputError(form.context, R.string.Please_enter_valid_email_id,
                    form.emailLayout);
        else if (!form.emailAvailable)
            AppUtils.showInputError(form.context, R.string.email_already_taken, form.emailLayout);
        else if (AppUtils.getLength(form.passwordEdit) < 8)
            AppUtils.showInputError(form.context, R.string.Password_field_8_msg, form.passwordLayout);
        else if (PasswordStrength.evaluate(form.passwordEdit.getText().toString().trim()) !=
                PasswordStrength.VERY_STRONG)
            AppUtils.showInputError(form.context, R.string.Password_validation_msg,
                    form.passwordLayout);
        else if (AppUtils.getLength(form.confirmPasswordEdit) < 8)
            AppUtils.showInputError(form.context, R.string.Confirm_password_valid_8_msg,
                    form.confirmPasswordLayout);
        else if (!form.passwordsMatch())
            AppUtils.showInputError(form.context, R.string.password_and_confirm_password_valid,
                    form.confirmPasswordLayout);
        else if (AppUtils.getLength(form.userPinEdit) != 6)
            AppUtils.showInputError(form.context, R.string.Please_enter_6_digit_login_pin,
                    form.userPinLayout);
        else {
            // All account fields passed, so the stale PIN error is cleared before the pincode
            // checks.
            form.userPinLayout.setError("");
            // The pincode must be filled, must be marked valid, and must have set
            // pendingInviteCode, in that order.
            if (AppUtils.isFieldEmpty(form.pincodeEdit))
                AppUtils.showInputError(form.context, R.string.Please_enter_business_pin_code,
                        form.pincodeLayout);
            else if (!form.pincodeValid)
                AppUtils.showInputError(form.context, R.string.Service_not_available,
                        form.pincodeLayout);
            else if (form.pendingInviteCode == null)
                AppUtils.showInputError(form.context, R.string.valid_business_pin_code,
                        form.pincodeLayout);
            else {
                form.pincodeLayout.setError("");
                // Location is required. The invite code is optional: empty or already applied
                // passes, but a typed, unapplied code fails.
                if (form.location == null)
                    AppUtils.showInputError(form.context, R.string.select_business_store_location_msg,
                            form.locationLayout);
                else if (AppUtils.isInputEmpty(form.inviteCodeEdit) || form.inviteCodeApplied)
                    valid = true;
                else {
                    // Hides the invite action container when a typed invite code has not been
                    // applied.
                    form.inviteButtonContainer.setVisibility(View.GONE);
                    AppUtils.showInputError(form.context, R.string.valid_invite_code_msg, form.inviteCodeLayout);
                }
            }
        }
        // valid is set only in the single all-checks-passed branch.
        if (valid) {
            // The button label is cleared while the progress bar shows. DelayedRetryRunnable is
            // posted with a 400 ms delay.
            form.nextButton.setText("");
            AppUtils.setVisibilityOf(form.progressBar, View.VISIBLE).postDelayed(
                    new DelayedRetryRunnable(form), 400);
        }
    }

}
