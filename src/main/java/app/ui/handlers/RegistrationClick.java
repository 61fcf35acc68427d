/*
 * Validates the registration form of RegistrationNewActivity in a fixed order: mobile, password,
 * PIN, invite code and terms. It stops at the first failing group, which gets a field error or a
 * toast and, for field errors, the focus. When everything passes, the values are copied into the
 * activity's fields and into a bundle for the non-cancelable OTP dialog. The dialog is shown
 * first, and then the sign-up OTP request is posted. That request carries a bearer token from
 * SessionManager and sends its result to RegistrationResponseCallback.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.RegistrationNewActivity;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;
import common.helpers.AppUtils;
import network.request.NetworkUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Handler for the register button click in RegistrationNewActivity.
 * Validates the form, opens the OTP dialog and requests the sign up OTP.
 */
public class RegistrationClick implements View.OnClickListener {
    private final RegistrationNewActivity activity;

    public RegistrationClick(RegistrationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // allValid gates each later block, so only the first failing group reports an error and
        // later groups are not checked on that click.
        boolean allValid = true;

        if (AppUtils.isEmptyField(activity.mobileInput)) {
            allValid = false;
            AppUtils.showFieldError(activity, R.string.Please_enter_Mobile_Number, activity.mobileInput);
            activity.mobileInput.requestFocus();
        } else if (AppUtils.getTextLength(activity.mobileInput) < 10) {
            allValid = false;
            AppUtils.showFieldError(activity, R.string.Mobile_Number_validity, activity.mobileInput);
            activity.mobileInput.requestFocus();
        } else {
            // Rejects numbers whose first digit is 0 to 5; for example "5123456789" fails with
            // mobileError, while "9123456789" reaches the else branch, which clears the field
            // error.
            boolean x = AppUtils.startsWith(activity.mobileInput, "0") || AppUtils.startsWith(activity.mobileInput, "1") || AppUtils.startsWith(activity.mobileInput, "2") || AppUtils.startsWith(activity.mobileInput, "3") || AppUtils.startsWith(activity.mobileInput, "4") || AppUtils.startsWith(activity.mobileInput, "5");
            if (x) {
                allValid = false;
                AppUtils.showFieldError(activity, R.string.mobileError, activity.mobileInput);
                activity.mobileInput.requestFocus();
            } else
                activity.mobileInput.setError(null);
        }

        if (allValid) {
            if (AppUtils.isEmptyField(activity.passwordInput)) {
                allValid = false;
                AppUtils.showFieldError(activity, R.string.Password_cannot_be_blank, activity.passwordInput);
                activity.passwordInput.requestFocus();
            } else if (AppUtils.getTextLength(activity.passwordInput) < 8) {
                allValid = false;
                AppUtils.showFieldError(activity, R.string.Password_field_8_msg1, activity.passwordInput);
                activity.passwordInput.requestFocus();
            } else {
                String password = activity.passwordInput.getText().toString();
                // A match needs at least one lowercase letter, one uppercase letter, one digit and
                // one of @$!%*?&, uses only those characters and is at least 8 long; "Abcdef1!"
                // matches, "abcdef1!" fails for lacking an uppercase letter, and "Abcdefg1" fails
                // for lacking a symbol.
                String PASSWORD_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";
                // The pattern is compiled again on each click and, with its matcher, stored in
                // EmailValidator's static fields.
                EmailValidator.passwordPattern = Pattern.compile(PASSWORD_PATTERN);
                EmailValidator.passwordMatcher = EmailValidator.passwordPattern.matcher(password);
                boolean matched = EmailValidator.passwordMatcher.matches();
                if (!matched) {
                    allValid = false;
                    AppUtils.showFieldError(activity, R.string.Password_field_msg2, activity.passwordInput);
                    activity.passwordInput.requestFocus();
                } else
                    activity.passwordInput.setError(null);
            }
        }

        if (allValid) {
            if (AppUtils.isEmptyField(activity.pinInput)) {
                allValid = false;
                AppUtils.showFieldError(activity, R.string.Please_enter_6_digit_login_pin, activity.pinInput);
                activity.pinInput.requestFocus();
            } else if (AppUtils.getPinLength(activity.pinInput) != 6) {
                allValid = false;
                AppUtils.showFieldError(activity, R.string.PIN_length_6_msg, activity.pinInput);
                activity.pinInput.requestFocus();
            }
        }

        if (allValid) {
            // An invite code is optional, but once entered it passes only if the static
            // RegistrationNewActivity.inviteCodeValid is already true, because this handler never
            // sets that flag.
            if (!AppUtils.isEmptyField(activity.inviteInput)) {
                if (!RegistrationNewActivity.inviteCodeValid) {
                    allValid = false;
                    Toast.makeText(activity, activity.getResources().getString(R.string.Please_enter_valid_invite_code), Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty invite field clears any error and end icon left over from an earlier
                // invite check.
                activity.inviteInput.setError(null);
                activity.inviteLayout.setEndIconDrawable(null);
                activity.inviteLayout.setError(null);
            }
        }

        if (allValid) {
            if (activity.termsCheckBox.isChecked()) {
                allValid = true;
            } else {
                allValid = false;
                Toast.makeText(activity, activity.getResources().getString(R.string.terms_condition_validation),
                        Toast.LENGTH_SHORT).show();
            }
        }

        if (allValid) {
            // The values are read again through getText and cached on the activity; inviteCode may
            // be empty text.
            activity.mobileNumber = AppUtils.getText(activity.mobileInput);
            activity.password = AppUtils.getText(activity.passwordInput);
            activity.loginPin = AppUtils.getText(activity.pinInput);
            activity.inviteCode = AppUtils.getText(activity.inviteInput);
            Bundle bundle = new Bundle();
            bundle.putString("MobNumber", activity.mobileNumber);
            bundle.putString("password", activity.password);
            bundle.putString("inviteCode", activity.inviteCode);
            bundle.putString("loginPin", activity.loginPin);
            // The partner, inserted-by and user-type ids come from static activity fields, not
            // from the form.
            bundle.putString("strAddedPartnerId", RegistrationNewActivity.partnerId);
            bundle.putString("strInsertedById", RegistrationNewActivity.insertedById);
            bundle.putString("strUserTypeId", RegistrationNewActivity.userTypeId);
            activity.otpDialog.setArguments(bundle);
            activity.otpDialog.setCancelable(false);
            // The dialog is shown before the request is built, so it stays open even if the
            // request code below throws.
            activity.otpDialog.show(activity.getSupportFragmentManager(), "RegistrationNewActivity");
            String mobile = activity.mobileNumber;
            try {
                // The instance is discarded; getAuthToken below is a static call.
                new SessionManager(activity);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> params = new HashMap<>();
                // The body is built from the mobile number and the purpose label "Sign Up OTP".
                String mRequestBody = NetworkUtils.buildOtpRequestBody(mobile, "Sign Up OTP");
                Log.e("RegistrationNewActivity", "mRequestBody: " + mRequestBody);
                String mURL = ApiUrls.signUpOtpUrl;
                Log.e("RegistrationNewActivity", "mURL: " + mURL);
                ApiClient.post(activity, mURL, 1, mRequestBody, params, headers,
                        new RegistrationResponseCallback(activity));
            } catch (Exception e) {
                // Failures while building or sending the request are only printed, and the OTP
                // dialog stays open.
                e.printStackTrace();
            }
        }
    }
}
