/*
 * Handles the server reply to a reset-password OTP check for PinFragment. A valid reply with a
 * true status calls submitNewPassword with the fragment's newPassword. A valid reply with a false
 * status shakes the pin view and turns its line red. An invalid reply is passed to onError, which
 * also hides the progress bar and restores the Verify button text before shaking. getPinView
 * exposes the fragment's pin view through PinView.Holder.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

public class ResetPasswordOtpResponseListener implements ResponseCallback, PinView.Holder {
    public final PinFragment fragment;

    public ResetPasswordOtpResponseListener(PinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Parsing or UI exceptions are caught and printed, so this callback never throws back to
        // its caller.
        try {
            Log.e("onSuccessResponse: ", response);
            // When isValid is false, the reply is handled as an error.
            if (ResponseParser.isValid(response)) {
                // The extra true argument is passed to ResponseParser as it stands.
                if (ResponseParser.getStatus(response, true)) {
                    PinFragment pinFragment = this.fragment;
                    PinFragment.submitNewPassword(pinFragment, pinFragment.newPassword);
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.shake);
                this.fragment.pinView.startAnimation(loadAnimation);
                // ShakeResetRunnable runs 400 ms later.
                this.fragment.pinView.setLineColor(Color.RED);
                new Handler().postDelayed(new ShakeResetRunnable(this), 400);
            } else {
                onError(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "ResetPasswordOtp");
        this.fragment.progressBar.setVisibility(View.GONE);
        PinFragment pinFragment = this.fragment;
        AppUtils.setButtonText(pinFragment.context, R.string.Verify, pinFragment.verifyButton);
        Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.shake);
        this.fragment.pinView.startAnimation(loadAnimation);
        // The object returned by applyLineColor posts ErrorResetRunnable after 400 ms, the same
        // delay used for the failed-status path in onSuccess.
        AppUtils.applyLineColor(this.fragment.pinView, Color.RED).postDelayed(new ErrorResetRunnable(this), 400);
    }

    @Override
    public PinView getPinView() {
        return fragment.pinView;
    }
}
