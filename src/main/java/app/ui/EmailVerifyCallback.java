/*
 * Reacts to the email verification reply held by the OTP sheet. A success status hands the sheet's
 * newEmailId to EmailOtpSheet.requestEmailOtp and leaves the progress bar and button as they are.
 * Every other path hides the progress bar and restores the verify label. A failure status and a
 * network error also shake the PIN view, turn its line red and post PinErrorResetRunnable 400 ms
 * later, while an invalid response only resets the button.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import in.lorvitor.app.R;

/**
 * Handles the email verification response: requests the OTP on success,
 * otherwise shakes the PIN view and marks it red.
 */
public class EmailVerifyCallback implements ResponseCallback {

    public final EmailOtpSheet emailVerifyFragment;

    public EmailVerifyCallback(EmailOtpSheet emailVerifyFragment) {
        this.emailVerifyFragment = emailVerifyFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);

            if (ResponseParser.isValidResponse(response)) {
                if (ResponseParser.hasSuccessStatus(response, false)) {
                    EmailOtpSheet.requestEmailOtp(emailVerifyFragment, emailVerifyFragment.newEmailId);
                } else {
                    Animation animationShake = AnimationUtils.loadAnimation(emailVerifyFragment.getContext(), R.anim.shake);
                    emailVerifyFragment.pinView.startAnimation(animationShake);
                    emailVerifyFragment.pinView.setLineColor(Color.RED);
                    // A Handler made with no arguments uses the calling thread's Looper, so the
                    // reset runs on that thread after the delay.
                    final Handler handler = new Handler();
                    handler.postDelayed(new PinErrorResetRunnable(emailVerifyFragment), 400);
                    emailVerifyFragment.progressBar.setVisibility(View.GONE);
                    emailVerifyFragment.verifyButton.setText(emailVerifyFragment.context.getResources().getString(R.string.verify));
                }
            } else {
                // An invalid response gets no shake or red line, only the button reset.
                emailVerifyFragment.progressBar.setVisibility(View.GONE);
                emailVerifyFragment.verifyButton.setText(emailVerifyFragment.context.getResources().getString(R.string.verify));
            }
        } catch (Exception e) {
            e.printStackTrace();
            emailVerifyFragment.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(emailVerifyFragment.context, R.string.verify, emailVerifyFragment.verifyButton);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AppUtils.logError("onErrorResponse: ", errorMsg, "EmailIdProfile");
        emailVerifyFragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(emailVerifyFragment.context, R.string.verify, emailVerifyFragment.verifyButton);
        Animation animationShake = AnimationUtils.loadAnimation(emailVerifyFragment.getContext(), R.anim.shake);
        emailVerifyFragment.pinView.startAnimation(animationShake);
        // The reset is posted on the view that applyLineColor returns, with the same 400 ms delay
        // as the failure branch of onSuccess.
        AppUtils.applyLineColor(emailVerifyFragment.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(emailVerifyFragment), 400);
    }
}
