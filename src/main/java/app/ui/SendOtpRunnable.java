/*
 * Sends the code typed into OtpVerifyBottomSheet's pin view, along with the owner's mobile number
 * and the label "Sign Up OTP", to the sign-up OTP URL, and the reply goes to OtpResponseCallback2.
 * If building or sending the request throws, the progress bar is hidden and the Verify button text
 * is restored.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.util.ApiClient;

import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class SendOtpRunnable implements Runnable {

    public final OtpVerifyBottomSheet owner;

    public SendOtpRunnable(OtpVerifyBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();
            // The pin text is read when run executes, not when the runnable is created.
            String otp = owner.pinView.getText().toString();
            String requestBody = NetworkUtils.buildRequestBody((Object) owner.mobileNumber, otp, "Sign Up OTP");
            Log.e("NewRegOtpBottom", "mRequestBody length: " + requestBody.length());
            String url = ApiUrls.signUpOtpUrl;
            Log.e("NewRegOtpBottom", "mURL: " + url);
            ApiClient.sendRequest(owner.context, url, 1, requestBody, headers, params, new OtpResponseCallback2(owner));
        } catch (Exception e) {
            e.printStackTrace();
            owner.progressBar.setVisibility(View.GONE);
            AppUtils.setMaterialButtonText(owner.context, R.string.Verify, owner.verifyButton);
        }
    }
}
