/*
 * Checks the reset password form in a fixed order and stops at the first failure, which gets an
 * error text and focus: mobile number present, new password present, at least 8 characters,
 * matching the strength pattern, confirmation present, confirmation equal to the new password.
 * Only when all pass does it store the new password on the activity, send the OTP request with a
 * bearer token, and show the activity's otpDialog with the number and password as arguments.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.common.CommonUtils;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.EmailValidator;
import app.util.SessionManager;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPasswordActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Click handler for the Reset Password button. Validates the three fields,
 * sends the reset password OTP request, then opens the OTP dialog.
 */
public class ResetPasswordSubmitListener implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    public ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean validCreds = false;
        // Requires one lowercase letter, one uppercase letter, one digit and one of @$!%*?&,
        // allows only letters, digits and those symbols, and needs 8 or more characters. E.g.
        // Abcdef1! passes; abcdef1! fails for lack of an uppercase letter; Abcdef1# fails because
        // # is not in the allowed set.
        final String PASSWORD_PATTERN =
                "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";

        if (CommonUtils.isEmptyInput(activity.mobileNumberField)) {
            activity.mobileNumberField.setError(activity.getResources().getString(R.string.Please_enter_Mobile_Number));
            activity.mobileNumberField.requestFocus();
            validCreds = false;
        } else if (CommonUtils.isEmptyInput(activity.newPasswordField)) {
            activity.newPasswordField.setError(activity.getResources().getString(R.string.New_password_cannot_be_blank));
            activity.newPasswordField.requestFocus();
            validCreds = false;
        } else if (CommonUtils.getTextLength(activity.newPasswordField) < 8) {
            activity.newPasswordField.setError(activity.getResources().getString(R.string.new_password_minimum_8_msg));
            activity.newPasswordField.requestFocus();
            validCreds = false;
        } else {
            String password = activity.newPasswordField.getText().toString();
            // The compiled pattern and matcher are stored in static fields of EmailValidator, so
            // any other code using those fields sees them replaced.
            EmailValidator.pattern = Pattern.compile(PASSWORD_PATTERN);
            EmailValidator.matcher = EmailValidator.pattern.matcher(password);
            if (!EmailValidator.matcher.matches()) {
                activity.newPasswordField.setError(activity.getResources().getString(R.string.new_password_valid_msg));
                activity.newPasswordField.requestFocus();
                validCreds = false;
            } else if (CommonUtils.isEmptyInput(activity.confirmPasswordField)) {
                activity.confirmPasswordField.setError(activity.getResources().getString(R.string.Confirm_password_cannot_be_blank));
                activity.confirmPasswordField.requestFocus();
                validCreds = false;
            } else if (activity.confirmPasswordField.getText().toString().equals(activity.newPasswordField.getText().toString())) {
                validCreds = true;
            } else {
                activity.confirmPasswordField.setError(activity.getResources().getString(R.string.Confirm_password_valid_msg));
                activity.confirmPasswordField.requestFocus();
                validCreds = false;
            }
        }

        if (validCreds) {
            activity.newPassword = activity.newPasswordField.getText().toString();
            // The request uses the activity's mobileNumber field, not the text in
            // mobileNumberField, which was only checked for being non-empty.
            String mobileNumber = activity.mobileNumber;
            // Send the reset password OTP request
            try {
                // The new SessionManager is not kept; the token is read through the static
                // SessionManager.getToken.
                new SessionManager(activity);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String requestBody = NetworkUtils.mobileOtpRequestBody(mobileNumber, "ProfileResetPassword OTP");
                Log.e(activity.tag, "mRequestBody: " + requestBody);
                String url = ApiUrls.RESET_PASSWORD_OTP;
                Log.e(activity.tag, "mURL: " + url);
                // The response is handled by ResetPasswordOtpCallback. The OTP dialog below opens
                // once this block ends, unless the call threw.
                ApiClient.request(activity, url, 1, requestBody, params, headers, new ResetPasswordOtpCallback(activity));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The dialog receives the number and new password under the keys MobNumber and
            // NewPassword; these names must match the ones the dialog reads.
            Bundle args = new Bundle();
            args.putString("MobNumber", activity.mobileNumber);
            args.putString("NewPassword", activity.newPassword);
            activity.otpDialog.setArguments(args);
            // Not cancelable, so a back press or an outside tap does not close the OTP dialog.
            activity.otpDialog.setCancelable(false);
            activity.otpDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
    }
}
