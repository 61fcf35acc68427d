/*
 * Runnable that sends the OTP typed into a MobileOtpSheet's pinView to ApiUrls.mobileChangeOtpUrl
 * through ApiClient.request. It reads mobileNumber, pinView, context, progressBar and verifyButton
 * from the sheet, so all of these must be set before it runs.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;

import app.network.NetworkUtils;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Sends the entered OTP for the mobile change. The body is built by NetworkUtils.mobileOtpVerifyBody from mobileNumber, the
 * pinView text and "MobileChangeOTP", and ProfileMobileVerifyResponseListener handles the reply.
 */
public class ProfileOtpRunnable implements Runnable {
    public final MobileOtpSheet owner;

    public ProfileOtpRunnable(MobileOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Both the headers and the params go out empty, so only the body carries data.
            HashMap<String, String> mRequestHeaders = new HashMap<>();
            HashMap<String, String> mDataParams = new HashMap<>();
            // The pin text is read at the moment the task runs, not when it was created.
            String otp = owner.pinView.getText().toString();
            String mRequestBody = NetworkUtils.mobileOtpVerifyBody(owner.mobileNumber, otp, "MobileChangeOTP");
            Log.e("MobileNoProfile", "mRequestBody: " + mRequestBody);
            String mURL = ApiUrls.mobileChangeOtpUrl;
            Log.e("MobileNoProfile", "mURL: " + mURL);
            ApiClient.request(owner.context, mURL, 1, mRequestBody, mDataParams, mRequestHeaders, new ProfileMobileVerifyResponseListener(owner));
        } catch (Exception e) {
            // If building or sending the request throws, the progress bar is hidden and the button
            // text goes back to Verify, which returns the sheet to its idle look.
            e.printStackTrace();
            owner.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(owner.context, R.string.Verify, owner.verifyButton);
        }
    }
}
