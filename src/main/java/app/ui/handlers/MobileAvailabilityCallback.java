/*
 * Response callback for the registration screen's mobile-number availability check. On a success
 * response the parsed boolean sets the field state: false puts a done icon on mobileNumberLayout,
 * true sets the mobile_number_is_already_registered error. Parsed server error messages and
 * transport errors become that field's error; null messages change nothing.
 */
package app.ui.handlers;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.RegistrationNewActivity;

public class MobileAvailabilityCallback implements ResponseCallback {

    private final RegistrationNewActivity registrationActivity;

    public MobileAvailabilityCallback(RegistrationNewActivity activity) {
        this.registrationActivity = activity;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {
            Log.e("onSuccessResponse: ", mResponse);
            if (ResponseParser.isSuccess(mResponse)) {
                // A null Boolean here would throw on unboxing in the test below and be caught,
                // leaving the field unchanged.
                Boolean isAvailable = ResponseParser.parseBoolean(mResponse);
                // Here false counts as free to use; e.g. a parsed true leads to the
                // already-registered error. Unlike the invite-code check, no flag on the activity
                // is updated.
                if (!isAvailable) {
                    registrationActivity.mobileNumberLayout.setEndIconDrawable(ContextCompat.getDrawable(registrationActivity, R.drawable.ic_done));
                } else {
                    registrationActivity.mobileNumberLayout.setError(registrationActivity.getResources().getString(R.string.mobile_number_is_already_registered));
                }
            } else {
                String message = ResponseParser.parseErrorMessage(mResponse);
                if (message != null) {
                    registrationActivity.mobileNumberLayout.setError(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String mResponse) {
        CommonUtils.logValue("onErrorResponse: ", mResponse, "RegistrationNewActivity");
        if (mResponse != null) {
            registrationActivity.mobileNumberLayout.setError(mResponse);
        }
    }
}
