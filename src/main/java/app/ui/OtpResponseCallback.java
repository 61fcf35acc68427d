/*
 * Handles the send-OTP response for MobileRegistrationFragment. Both callbacks first restore the
 * Send OTP button and hide the progress bar. They then report the outcome in a long Snackbar whose
 * OK action uses the shared SnackbarDismissListener.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class OtpResponseCallback implements ResponseCallback {
    public final MobileRegistrationFragment host;

    public OtpResponseCallback(MobileRegistrationFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            String LOG_TAG = "onSuccessResponse: ";
            Log.e(LOG_TAG, response);

            // The button is restored before the response is checked, so it is usable again whether
            // the request succeeded or failed.
            host.nextButton.setText(host.context.getResources().getString(R.string.Send_OTP));
            host.progressBar.setVisibility(View.GONE);
            host.nextButton.setEnabled(true);
            if (ResponseParser.isSuccess(response)) {
                // On success a fixed OTP-sent message is shown; nothing else in the response body
                // is used.
                Snackbar snackbar = Snackbar.make(host.coordinatorLayout, host.context.getResources().getString(R.string.OTP_on_mobile_number), Snackbar.LENGTH_LONG);
                snackbar.setAction(host.context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
                snackbar.show();
            } else {
                String msg = ResponseParser.getErrorMessage(response);
                // A failure without an error message shows no Snackbar.
                if (msg != null) {
                    Snackbar snackbar = Snackbar.make(host.coordinatorLayout, msg, Snackbar.LENGTH_LONG);
                    snackbar.setAction(host.context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
                    snackbar.show();
                }
            }
        } catch (Exception e) {
            // An exception is only printed, with no message shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Mirrors the reset in onSuccess so a failed request also leaves the button enabled.
        AppUtils.setButtonText(host.context, R.string.Send_OTP, host.nextButton);
        host.progressBar.setVisibility(View.GONE);
        host.nextButton.setEnabled(true);
        Log.e("REGISTRATION", "onErrorResponse: " + error);
        if (error != null) {
            Snackbar snackbar = Snackbar.make(host.coordinatorLayout, error, Snackbar.LENGTH_LONG);
            snackbar.setAction(host.context.getResources().getString(R.string.ok), SnackbarDismissListener.INSTANCE);
            snackbar.show();
        }
    }
}
