/*
 * On tap, validates the mobile number, the new PIN and its confirmation, stopping at the first
 * failure with an error set on that field and focus moved to it. When all checks pass, it stores
 * the new PIN on the activity and posts an OTP request for activity.mobileNumber, whose response
 * goes to ResetPinResponseListener. It then opens otpDialog with the mobile number and new PIN as
 * arguments.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.SessionManager;
import common.util.AppUtils;
import common.network.NetworkUtils;
import app.api.ApiUrls;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ResetPinActivity;

import java.util.HashMap;

public class ResetPinClickListener implements View.OnClickListener {
    public final ResetPinActivity activity;

    public ResetPinClickListener(ResetPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isValid = validateInputs(activity);

        if (isValid) {
            // Stored before the request so the bundle below carries the same value.
            activity.newPin = activity.newPinInput.getText().toString();
            // The dialog below opens once the request has been handed off; it does not open
            // when building or sending the request throws.
            if (!sendOtpRequest(activity, activity.mobileNumber)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("MobNumber", activity.mobileNumber);
            bundle.putString("NewPin", activity.newPin);
            activity.otpDialog.setArguments(bundle);
            // A non-cancelable dialog cannot be closed by the back button or an outside touch.
            activity.otpDialog.setCancelable(false);
            activity.otpDialog.show(activity.getSupportFragmentManager(), activity.TAG);
        }
    }

    /**
     * The checks run in a fixed order: mobile blank, PIN blank, PIN length, confirmation blank,
     * then a match. The method returns false at the first one that fails.
     */
    private boolean validateInputs(ResetPinActivity activity) {
        if (AppUtils.isBlank(activity.mobileInput)) {
            activity.mobileInput.setError(activity.getResources().getString(R.string.Please_enter_Mobile_Number));
            activity.mobileInput.requestFocus();
            return false;
        }
        if (AppUtils.isBlank(activity.newPinInput)) {
            activity.newPinInput.setError(activity.getResources().getString(R.string.New_login_pin_cannot_be_blank));
            activity.newPinInput.requestFocus();
            return false;
        }
        // A 5-character PIN is rejected here, while 6 or more characters pass this check.
        if (AppUtils.getTextLength(activity.newPinInput) < 6) {
            activity.newPinInput.setError(activity.getResources().getString(R.string.login_pin_valid_6_msg));
            activity.newPinInput.requestFocus();
            return false;
        }
        if (AppUtils.isBlank(activity.confirmPinInput)) {
            activity.confirmPinInput.setError(activity.getResources().getString(R.string.Confirm_login_pin_cannot_be_blank));
            activity.confirmPinInput.requestFocus();
            return false;
        }

        // The comparison is case-sensitive, so "abc123" and "ABC123" do not match.
        if (!activity.confirmPinInput.getText().toString().equals(activity.newPinInput.getText().toString())) {
            activity.confirmPinInput.setError(activity.getResources().getString(R.string.Confirm_login_pin_new_login_pin_valid));
            activity.confirmPinInput.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns true once ApiClient.request returns without throwing, which only means the request
     * was handed off, not that an OTP arrived. Any exception is printed and yields false.
     */
    private boolean sendOtpRequest(ResetPinActivity resetPinActivity, String mobileNumber) {
        try {
            // The SessionManager instance is discarded; only the static access token is used for
            // the bearer header.
            new SessionManager(this.activity);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> params = new HashMap<>();

            // The body is built from the mobile number plus a fixed purpose label.
            String mRequestBody = NetworkUtils.buildRequestBody(mobileNumber, "ProfileResetLoginPin OTP");
            Log.e(resetPinActivity.TAG, "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.pinResetUrl;
            Log.e(resetPinActivity.TAG, "mURL: " + mURL);

            ApiClient.request(resetPinActivity, mURL, 1, mRequestBody, params, headers,
                    new ResetPinResponseListener(resetPinActivity));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
