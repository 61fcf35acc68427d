/*
 * Verifies the OTP typed into the PinView on the vector details screen. A code shorter than six
 * characters shakes the view and turns its line red, and ResetPinRunnable resets it after 400 ms.
 * Otherwise the button text is cleared and progress is shown. The OTP is then posted with the
 * mobile number and request ids from the activity's insuranceResponse, and VerifyOtpListener takes
 * the reply.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.network.NetworkUtils;
import in.lorvitor.app.R;
import in.lorvitor.app.activity.VectorDetailsActivity;
import in.lorvitor.app.ui.PinView;
import app.common.CommonUtils;
import app.config.ApiUrls;
import app.model.VectorDetailsResponse;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

public class VerifyOtpClickListener implements View.OnClickListener {

    public final VectorDetailsActivity activity;
    public final PinView view;

    public VerifyOtpClickListener(VectorDetailsActivity activity, PinView view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        String otp = this.view.getText().toString().trim();
        // Length is checked after trimming and longer codes are not rejected here; for example, a
        // seven-character entry is still sent.
        if (otp.length() < 6) {
            Animation shakeD = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.shake);
            this.view.startAnimation(shakeD);
            CommonUtils.applyLineColor(this.view, Color.RED).postDelayed(new ResetPinRunnable(this.view),400);
        } else {
            activity.verifyButton.setText("");
            activity.otpProgress.setVisibility(View.VISIBLE);
            // perform your sending data online
            VectorDetailsResponse vectorDetails = activity.insuranceResponse;
            try {
                new SessionManager(activity.getApplicationContext());
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + SessionManager.getToken());
                HashMap<String, String> params = new HashMap<>();
                String mURL = ApiUrls.verifyOtpUrl;
                Log.e(VectorDetailsActivity.logTag, "mURL: " + mURL);
                String mobileNumber = activity.mobileNumber;
                // A missing insuranceResponse or detail throws here and lands in the catch.
                VectorDetailsResponse.Data.Detail detail = vectorDetails.data.detail;
                String requestBody = NetworkUtils.buildInsuranceOtpVerifyBody(mobileNumber, otp, detail.requestId, detail.referenceNumber, detail.sessionId);
                Log.e(VectorDetailsActivity.logTag, "mRequestBody: " + requestBody);
                ApiClient.post(activity.getApplicationContext(), mURL, 1, requestBody, params, headers, new VerifyOtpListener(activity));
            } catch (Exception ex) {
                // The catch restores the verify label and hides progress, undoing the loading
                // state set above.
                activity.verifyButton.setText(activity.getString(R.string.verify));
                activity.otpProgress.setVisibility(View.GONE);
                CommonUtils.logException(ex, CommonUtils.createBuilder("verifyOtp: "), VectorDetailsActivity.logTag);
            }
        }
    }
}
