package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.VerifyPinScreen;
import in.lorvitor.app.ui.PinView;

import app.db.ProfileRepository;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.SessionManager;

/**
 * Handles the OTP verification reply. A match saves the user key, replaces the stored profile and
 * opens VerifyPinScreen. A mismatch or error shakes the pin view and turns it red.
 */
public class LoginOtpVerifyCallback implements ResponseCallback, PinView.Holder {

    public final OtpFormFragment otpFragment;

    public LoginOtpVerifyCallback(OtpFormFragment fragment) {this.otpFragment = fragment;}

    @Override
    public PinView getPinView() {
        return otpFragment.pinView;
    }
    
    @Override
    public void onSuccess(String response) {
        try {
            Log.e("onSuccessResponse: ", response);
            otpFragment.progressBar.setVisibility(View.GONE);
            otpFragment.verifyButton.setText(otpFragment.context.getResources().getString(R.string.verify));
            // Both checks must pass. A non-success reply, or a successful reply whose status reads
            // false, is treated as a mismatch.
            if (ResponseParser.isSuccess(response) && ResponseParser.readStatus(response, true)) {
                    otpFragment.dismiss();

                    // Joins mobile number and id with "_". For example, mobile 9876543210 and id
                    // 42 give "9876543210_42".
                    String fetchId = otpFragment.user.mobileNumber + "_" + otpFragment.user.userId;
                    SessionManager sessionManager = new SessionManager(otpFragment.context);
                    sessionManager.saveUserKey(fetchId);
                    ProfileRepository profileManager = new ProfileRepository(otpFragment.context);
                    // Clearing the store before inserting leaves only this user stored.
                    profileManager.deleteAll();
                    profileManager.insert(otpFragment.user);
                    Intent intent = new Intent(otpFragment.context, VerifyPinScreen.class);
                    otpFragment.startActivity(intent);
                } else {
                    Animation anim = AnimationUtils.loadAnimation(otpFragment.getContext(), R.anim.shake);
                    otpFragment.pinView.startAnimation(anim);
                    otpFragment.pinView.setLineColor(Color.RED);
                    // Resets after 400 ms, the same delay as the error path.
                    new Handler().postDelayed(new OtpMismatchResetRunnable(this), 400);
                }
        } catch (Exception e) {
            // Exceptions are printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, "ScrrenDetectionOTP");
        otpFragment.progressBar.setVisibility(View.GONE);
        AppUtils.setButtonText(otpFragment.context, R.string.verify, otpFragment.verifyButton);
        Animation anim = AnimationUtils.loadAnimation(otpFragment.getContext(), R.anim.shake);
        otpFragment.pinView.startAnimation(anim);
        AppUtils.withLineColor(otpFragment.pinView, Color.RED).postDelayed(new OtpErrorResetRunnable(this), 400);
    }
}
