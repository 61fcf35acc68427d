/*
 * Handles the server reply to the mobile-number verification request made for MobileOtpSheet. Both
 * outcomes hide the progress bar and restore the Verify label on the button. Only a reply that
 * ResponseParser judges successful shows the timer text and starts the resend countdown; any other
 * reply goes to ResponseParser.showError.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.helper.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class MobileNoVerifyCallback implements ResponseCallback {
    public final MobileOtpSheet owner;

    public MobileNoVerifyCallback(MobileOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            owner.progressBar.setVisibility(View.GONE);
            owner.verifyButton.setText(owner.context.getResources().getString(R.string.Verify));
            if (ResponseParser.isSuccess(response)) {
                owner.timerText.setVisibility(View.VISIBLE);
                owner.startResendTimer();
            } else {
                ResponseParser.showError(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logError("onErrorResponse: ", response, "MobileNoProfile");
        owner.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(owner.context, R.string.Verify, owner.verifyButton);
    }
}
