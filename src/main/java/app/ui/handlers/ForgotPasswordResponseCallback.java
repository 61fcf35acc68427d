/*
 * Handles the forgot-password lookup for ForgotPasswordScreen. Each outcome first resets the
 * submit button and hides the progress bar. A successful status then moves to the OTP screen only
 * when the response marks the mobile as registered. In every other case the reason is set as an
 * error on the mobile input field, not shown in a dialog.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.ForgotPasswordScreen;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.AppUtils;

/**
 * Response callback handler for the ForgotPassword API call.
 */
public class ForgotPasswordResponseCallback implements ResponseCallback {
    private final ForgotPasswordScreen screen;

    public ForgotPasswordResponseCallback(ForgotPasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(String responseBody) {
        try {
            Log.e("onSuccessResponse: ", responseBody);
            screen.submitButton.setText(screen.context.getResources().getString(R.string.Submit));
            screen.submitButton.setEnabled(true);
            screen.progressBar.setVisibility(View.GONE);

            if (ResponseParser.isSuccess(responseBody)) {
                boolean isMobileRegistered = Boolean.valueOf(ResponseParser.isMobileRegistered(responseBody));
                if (isMobileRegistered) {
                    // The static helper is given this screen instance to move on to OTP entry.
                    ForgotPasswordScreen.showOtpScreen(screen);
                } else {
                    screen.mobileInput.setError(screen.context.getResources().getString(R.string.mobile_number_not_registered));
                }
            } else {
                String errorMessage = ResponseParser.getErrorMessage(responseBody);
                // A null message leaves the mobile field without an error.
                if (errorMessage != null)
                    screen.mobileInput.setError(errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.setButtonLabel(screen.context, R.string.Submit, screen.submitButton);
        screen.submitButton.setEnabled(true);
        screen.progressBar.setVisibility(View.GONE);
        AppUtils.logError("onErrorResponse: ", error, screen.logTag);
        // Transport errors are also shown as the field's error text, not as a dialog.
        if (error != null)
            screen.mobileInput.setError(error);
    }
}
