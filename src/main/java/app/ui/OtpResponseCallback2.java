package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import app.common.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

/**
 * Response listener for handling {@link OtpVerifyBottomSheet} events
 */
public class OtpResponseCallback2 implements ResponseCallback, PinView.Holder {
    /**
     * The {@link OtpVerifyBottomSheet} this listener works for
     */
    public final OtpVerifyBottomSheet instance;

    /**
     * Constructor that receives the {@link OtpVerifyBottomSheet} instance
     *
     * @param otpBottomSheet target class
     */
    public OtpResponseCallback2(OtpVerifyBottomSheet otpBottomSheet) {
        instance = otpBottomSheet;
    }

    /**
     * Method that handles the operations on request response success
     *
     * @param response the response body
     */
    @Override
    public void onSuccess(String response) {
        // Only a successful response whose status is true moves on to verifyMobileOtp. A false
        // status shakes the pin view, turns its line red and restores the Verify button.
        try {
            Log.e("onSuccessResponse: ", response);

            /* ---- RESPONSE HANDLER ---- */
            if (ResponseParser.isSuccess(response)) {
                if (ResponseParser.hasStatus(response, true))
                    OtpVerifyBottomSheet.verifyMobileOtp(instance, instance.mobileNumber);
                else {
                    final Animation shake = AnimationUtils.loadAnimation(instance.getContext(), R.anim.shake);
                    instance.pinView.startAnimation(shake);
                    instance.pinView.setLineColor(Color.RED);

                    // The pin view is reset 400 ms after the shake, the same delay used in
                    // onError.
                    new Handler().postDelayed(new ShakeResetRunnable(this), 400);
                    instance.progressBar.setVisibility(View.GONE);
                    instance.verifyButton.setText(instance.context.getResources().getString(R.string.Verify));
                }
            } else {
                // A failed response gives no shake; only the progress bar and button text are
                // reset.
                instance.progressBar.setVisibility(View.GONE);
                instance.verifyButton.setText(instance.context.getResources().getString(R.string.Verify));
            }
        } catch (Exception e) {
            e.printStackTrace();
            instance.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(instance.context, R.string.Verify, instance.verifyButton);
        }
    }

    /**
     * Method that handles the operations on request response error
     *
     * @param response the descriptive response
     */
    @Override
    public void onError(String response) {
        AppUtils.logError("onErrorResponse: ", response, "NewRegOtpBottom");

        instance.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(instance.context, R.string.Verify, instance.verifyButton);

        final Animation shake = AnimationUtils.loadAnimation(instance.getContext(), R.anim.shake);
        instance.pinView.startAnimation(shake);
        // The red line colour is applied through applyLineColor, and the pin view it returns runs the
        // reset after 400 ms.
        AppUtils.applyLineColor(instance.pinView, Color.RED).postDelayed(new PinErrorResetRunnable(this), 400);
    }

    @Override
    public PinView getPinView() {
        return instance.pinView;
    }
}
