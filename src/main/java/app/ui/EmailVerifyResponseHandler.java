/*
 * Handles the reply to an email OTP request from EmailOtpSheet. It restores the sheet's progress
 * bar and verify button label first. A successful reply shows the resend timer and starts its
 * countdown, and a failed reply shows the server's error message in a short toast.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class EmailVerifyResponseHandler implements ResponseCallback {

    /**
     * Fragment for EmailVerifyResponseHandler
     */
    public final EmailOtpSheet fragment;

    /**
     * Constructor for EmailVerifyResponseHandler
     *
     * @param fragment Fragment for EmailVerifyResponseHandler
     */
    public EmailVerifyResponseHandler(EmailOtpSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.verifyButton.setText(fragment.context.getResources().getString(R.string.verify));
            boolean success = ResponseParser.isSuccess(response);
            if (success) {
                fragment.timerText.setVisibility(View.VISIBLE);
                fragment.startResendCountdown();
            } else {
                // Exceptions are only printed; onError is not called, so no message reaches the
                // user.
                Toast.makeText(fragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    public void onError(String error) {
        // The error goes only to the log: no alert or toast is shown, and only the progress bar
        // and button label are restored.
        AppUtils.logError("onErrorResponse: ", error, "EmailIdProfile");
        fragment.progressBar.setVisibility(View.GONE);
        AppUtils.setMaterialButtonText(fragment.context, R.string.verify, fragment.verifyButton);
    }
}
