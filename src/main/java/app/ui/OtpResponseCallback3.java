/*
 * Handles the server reply to an OTP check from an OtpVerifyBottomSheet, whose progress bar,
 * button, PIN field and resend timer it updates directly. On success it closes the sheet,
 * processes the response, resets the sheet's views, stops the timer and calls
 * OtpVerifyBottomSheet.registerUser; other outcomes show alerts.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the OTP verification response for an OtpVerifyBottomSheet and updates its views.
 */
public class OtpResponseCallback3 implements ResponseCallback {

    public final OtpVerifyBottomSheet outerClass;

    public OtpResponseCallback3(OtpVerifyBottomSheet outerClass) {
        this.outerClass = outerClass;
    }

    @Override
    public void onSuccess(String response) {
        // hide progress
        outerClass.progressBar.setVisibility(View.GONE);
        // Progress is hidden and the button label restored before parsing, so they are reset on
        // every success path, including an exception.
        AppUtils.setButtonText(outerClass.context, R.string.Verify, outerClass.verifyButton);

        try {
            Log.e("onSuccessResponse: ", response);

            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    // hide bottom sheet
                    outerClass.dismiss();
                    ResponseParser.processResponse(response);

                    outerClass.progressBar.setVisibility(View.GONE);
                    outerClass.pinView.setText("");
                    outerClass.verifyButton.setText(outerClass.context.getResources().getString(R.string.Verify));
                    // Cancelling the resend timer stops its countdown now that the OTP has been
                    // accepted.
                    outerClass.resendTimer.cancel();
                    OtpVerifyBottomSheet.registerUser(outerClass);
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // A failure response without a message shows no alert; only the progress and
                    // button were reset.
                    if (errorMessage != null) {
                        CommonUtils.showAlert(outerClass.context, outerClass.context.getResources().getString(R.string.Error), errorMessage, 0);
                    }
                }
            } else {
                Log.e("NewRegOtpBottom", "onSuccess: null response");
                CommonUtils.showAlert(outerClass.context,
                        outerClass.context.getResources().getString(R.string.no_data),
                        outerClass.context.getResources().getString(R.string.Try_Later_dot_dot),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showAlertWithMessage(outerClass.context, R.string.something_wrong, outerClass.context, outerClass.context.getResources().getString(R.string.Error), 0);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "NewRegOtpBottom");
        // A null error shows no alert, but the progress bar and button are still reset below.
        if (error != null) {
            AppUtils.showAlertWithTitle(outerClass.context, R.string.Error, outerClass.context, error, 0);
        }

        outerClass.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(outerClass.context, R.string.Verify, outerClass.verifyButton);
    }
}
