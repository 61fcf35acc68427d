package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.ui.PinView;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the OTP verification response. animateOnError selects the mobile pin view (true) or the
 * email pin view (false), and is also passed to isOtpVerified.
 */
public class RegistrationOtpVerifyCallback implements ResponseCallback, PinView.Holder {
    public final boolean animateOnError;
    public final OtpVerifyFragment owner;

    public RegistrationOtpVerifyCallback(OtpVerifyFragment owner, boolean animateOnError) {
        this.owner = owner;
        this.animateOnError = animateOnError;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            // Both spinners are hidden and both buttons reset to Verify, whichever one was
            // pressed.
            owner.mobileProgress.setVisibility(View.GONE);
            owner.emailProgress.setVisibility(View.GONE);
            owner.verifyMobileButton.setText(owner.context.getResources().getString(R.string.Verify));
            owner.verifyEmailButton.setText(owner.context.getResources().getString(R.string.Verify));
            if (ResponseParser.isSuccessful(response)) {
                boolean isValid = ResponseParser.isOtpVerified(response, animateOnError);
                // On the email path only a not-verified result needs a further step here.
                if (animateOnError) {
                    if (isValid) {
                        // Only a valid mobile OTP continues to the registration request.
                        OtpVerifyFragment.registerUser(owner, owner.b2bUser);
                    } else {
                        Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
                        owner.mobilePinView.startAnimation(shake);
                        owner.mobilePinView.setLineColor(Color.RED);
                        Handler handler = new Handler();
                        // The reset runs after 400 ms, letting the shake play with the red line
                        // first.
                        handler.postDelayed(new PinErrorResetRunnable(this), 400);
                    }
                } else if (!isValid) {
                    shakePinView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, "REGISTRATION");
        owner.mobileProgress.setVisibility(View.GONE);
        owner.emailProgress.setVisibility(View.GONE);
        CommonUtils.setButtonText(owner.context, R.string.Verify, owner.verifyMobileButton);
        CommonUtils.setButtonText(owner.context, R.string.Verify, owner.verifyEmailButton);
        shakePinView();
    }

    /** Shakes this path's pin view with a red line, reset after 400 ms. */
    private void shakePinView() {
        Animation shake = AnimationUtils.loadAnimation(owner.getContext(), R.anim.shake);
        getPinView().startAnimation(shake);
        Handler handler = CommonUtils.setColorAndGetHandler(getPinView(), Color.RED);
        handler.postDelayed(new PinErrorResetRunnable(this), 400);
    }

    @Override
    public PinView getPinView() {
        return animateOnError ? owner.mobilePinView : owner.emailPinView;
    }
}
