/*
 * Handles the reply to a reset-password OTP request from PinFragment. Both outcomes hide the
 * progress bar and restore the Verify label. A successful reply also shows the timer text and
 * starts the resend timer, while a failed one toasts the server's error message.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class ResetOtpCallback implements ResponseCallback {

    public final PinFragment resetFragment;

    public ResetOtpCallback(PinFragment fragment) { this.resetFragment = fragment; }
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            resetFragment.progressBar.setVisibility(View.GONE);
            resetFragment.verifyButton.setText(resetFragment.context.getResources().getString(R.string.Verify));
            if (ResponseParser.isSuccess(response)) {
                resetFragment.timerText.setVisibility(View.VISIBLE);
                resetFragment.startResendTimer();
            } else {
                Toast.makeText(resetFragment.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure partway through leaves the screen as far
            // as it got.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "ResetPasswordOtp");
        resetFragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(resetFragment.context, R.string.Verify, resetFragment.verifyButton);
    }
}
