/*
 * Handles the reply to a request from an OtpFormFragment. The spinner is hidden and the verify
 * button label restored on both success and error.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.helpers.UiHelpers;

public class ScreenDetectionOtpCallback implements ResponseCallback {
    public final OtpFormFragment fragment;

    public ScreenDetectionOtpCallback(OtpFormFragment otpFormFragment) {
        this.fragment = otpFormFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText(fragment.context.getResources().getString(R.string.verify));
            // The resend row is hidden on every parsed reply, and a non-success reply also shows
            // its error message as a toast.
            fragment.resendLayout.setVisibility(View.INVISIBLE);
            if (!ResponseParser.isSuccess(response)) {
                Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no message reaches the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        UiHelpers.logError("onErrorResponse: ", error, "ScrrenDetectionOTP");
        fragment.progressBar.setVisibility(View.GONE);
        UiHelpers.setButtonText(fragment.context, R.string.verify, fragment.verifyButton);
    }
}
