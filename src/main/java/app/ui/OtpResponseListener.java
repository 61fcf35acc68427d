/*
 * Handles the reply to an OTP request for OtpVerifyBottomSheet. Both outcomes hide the sheet's
 * progress bar and put the Verify label back on the button. A success shows the timer text and
 * starts the resend timer; a failed reply shows the server's message as a toast, and a transport
 * error is only logged.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.Helpers;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

public class OtpResponseListener implements ResponseCallback {

    public final OtpVerifyBottomSheet owner;

    /**
     * Creates the callback for the OTP request of the owning sheet.
     *
     * @param owner sheet whose views are updated by the response
     */
    public OtpResponseListener(OtpVerifyBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            owner.progressBar.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));


            // ResponseParser decides success from the raw body, and the timer starts only in that
            // case.
            if (ResponseParser.isSuccess(response)) {
                owner.timerText.setVisibility(View.VISIBLE);
                owner.startResendTimer();
            } else {
                Toast.makeText(owner.context, ResponseParser.getErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        Helpers.logError("onErrorResponse: ", error, "NewRegOtpBottom");

        owner.progressBar.setVisibility(View.GONE);
        Helpers.setButtonText(owner.context, R.string.Verify, owner.verifyButton);


    }

}
