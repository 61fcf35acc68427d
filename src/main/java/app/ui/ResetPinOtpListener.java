/*
 * Receives the reply to a request made from ResetPinOtpSheet. On either callback it hides the
 * host's progress bar and restores the Verify label. A successful reply also shows the timer text
 * and starts the host's countdown.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.helper.AppUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ResetPinOtpListener implements ResponseCallback {
    public final ResetPinOtpSheet host;

    public ResetPinOtpListener(ResetPinOtpSheet host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            host.progressBar.setVisibility(View.GONE);
            host.verifyButton.setText(host.context.getResources().getString(R.string.Verify));
            if (ResponseParser.isSuccess(response)) {
                host.timerText.setVisibility(View.VISIBLE);
                host.startCountdown();
            } else {
                // A failed reply only shows the server's error; no countdown starts, and the timer
                // text keeps its previous visibility.
                ResponseParser.showErrorMessage(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("onErrorResponse: ", error, "ResetPinOtp");
        host.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(host.context, R.string.Verify, host.verifyButton);
    }
}
