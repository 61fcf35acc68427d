/*
 * Handles the OTP check response for a ResetPinOtpSheet. A response that is successful and valid
 * goes on to ResetPinOtpSheet.submitNewPin with the sheet's newPin. A successful but invalid one
 * shakes pinView, turns it red and posts ShakeRetryRunnable. An unsuccessful one is routed to
 * onError, which also hides the progress bar and restores the Verify label. Through PinView.Holder
 * it returns the sheet's pinView, and both delayed runnables receive this object.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import com.google.android.material.button.MaterialButton;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

public class ResetPinOtpResponseCallback implements ResponseCallback, PinView.Holder {

    /**
     * The sheet whose pinView, progress bar, verify button and newPin this callback uses.
     */
    public final ResetPinOtpSheet sheet;

    public ResetPinOtpResponseCallback(ResetPinOtpSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSuccess(String str) {
        try {
            Log.e("onSuccessResponse: ", str);
            if (ResponseParser.isSuccess(str)) {

                // Validity is checked only after isSuccess passes. A failed response is handled
                // as an error.
                if (ResponseParser.isResponseValid(str, true))
                    ResetPinOtpSheet.submitNewPin(sheet, sheet.newPin);
                else {

                    // Unlike onError, this branch leaves the progress bar and verify button as
                    // they are.
                    final Animation animShake = AnimationUtils.loadAnimation(sheet.getContext(), R.anim.shake);
                    sheet.pinView.startAnimation(animShake);
                    sheet.pinView.setLineColor(Color.RED);

                    // The new Handler runs ShakeRetryRunnable on the calling thread's looper after
                    // 400 ms.
                    new Handler().postDelayed(new ShakeRetryRunnable(this), 400);
                }
            } else {
                onError(str);
            }
        } catch (Exception ex) {
            // Any exception, including one from submitNewPin, is printed and otherwise ignored.
            ex.printStackTrace();
        }

    }


    @Override
    public void onError(String msg) {
        CommonUtils.logError("onErrorResponse: ", msg, "ResetPinOtp");

        // The UI is reset before the shake, so the user can press Verify again while the error
        // shows.
        sheet.progressBar.setVisibility(View.GONE);

        MaterialButton button = sheet.verifyButton;
        CommonUtils.setButtonText(sheet.context, R.string.Verify, button);

        final Animation animShake = AnimationUtils.loadAnimation(sheet.getContext(), R.anim.shake);
        sheet.pinView.startAnimation(animShake);
        // ErrorShakeRunnable is posted through the object tintView returns and runs 400 ms later,
        // the same delay as the invalid-response path.
        CommonUtils.tintView(sheet.pinView, Color.RED)
                .postDelayed(new ErrorShakeRunnable(this), 400);
    }

    @Override
    public PinView getPinView() {
        return sheet.pinView;
    }
}
