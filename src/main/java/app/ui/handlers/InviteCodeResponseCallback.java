/*
 * Response callback for the invite-code check on the registration screen. A success response is
 * read as a boolean: true sets the static RegistrationNewActivity.inviteCodeValid flag and shows a
 * done icon on inviteCodeLayout, while false clears the flag and sets the invalid-code error.
 * Parsed server error messages and transport errors are shown as that field's error.
 */
package app.ui.handlers;

import android.util.Log;

import androidx.core.content.ContextCompat;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.RegistrationNewActivity;

// Handles the invite-code check.
public class InviteCodeResponseCallback implements ResponseCallback {

    private final RegistrationNewActivity registrationActivity;

    public InviteCodeResponseCallback(RegistrationNewActivity activity) {
        this.registrationActivity = activity;
    }

    @Override
    public void onSuccess(String mResponse) {
        try {
            Log.e("onSuccessResponse: ", mResponse);
            if (ResponseParser.isSuccess(mResponse)) {
                // isValid is a Boolean, so a null result would throw on unboxing below and land in
                // the catch, which only prints the trace and leaves the flag as it was.
                Boolean isValid = ResponseParser.parseBoolean(mResponse);
                System.out.println("isAvailable: " + isValid);
                if (isValid) {
                    RegistrationNewActivity.inviteCodeValid = true;
                    registrationActivity.inviteCodeLayout.setEndIconDrawable(ContextCompat.getDrawable(registrationActivity, R.drawable.ic_done));
                } else {
                    RegistrationNewActivity.inviteCodeValid = false;
                    registrationActivity.inviteCodeLayout.setError(registrationActivity.getResources().getString(R.string.Please_enter_valid_invite_code));
                }
            } else {
                // A non-success response leaves inviteCodeValid unchanged, so whatever value an
                // earlier check set stays in place.
                String message = ResponseParser.parseErrorMessage(mResponse);
                if (message != null) {
                    registrationActivity.inviteCodeLayout.setError(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String mResponse) {
        CommonUtils.logValue("onErrorResponse: ", mResponse, "RegistrationNewActivity");
        // A null error text leaves the field untouched.
        if (mResponse != null) {
            registrationActivity.inviteCodeLayout.setError(mResponse);
        }
    }
}
