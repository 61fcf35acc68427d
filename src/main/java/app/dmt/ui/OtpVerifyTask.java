/*
 * Runnable that sends the OTP check for an OtpFragment. It reads the fragment's mobile number,
 * channel id, beneficiary id, for-beneficiary flag and OTP text, builds the request body from them
 * and posts it with a bearer token. OtpVerifyCallback handles the reply.
 */
package app.dmt.ui;

import android.util.Log;

import app.util.ApiClient;
import app.util.SessionManager;
import common.util.remittance.request.body.NetworkUtils;

import java.util.HashMap;
import java.util.Objects;

public class OtpVerifyTask implements Runnable {
    public final OtpFragment otpFragment;

    public OtpVerifyTask(OtpFragment fragment) {
        this.otpFragment = fragment;
    }

    @Override
    public void run() {
        OtpFragment otpFragment = this.otpFragment;
        Objects.requireNonNull(otpFragment);
        try {
            new SessionManager(otpFragment.context);

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> paramMap = new HashMap<>();
            // Reads otpInput's text when run, not when the task was created, and trims surrounding
            // spaces.
            String mRequestBody = NetworkUtils.buildVerifyOtpBody(otpFragment.mobileNumber, otpFragment.channel.channelId,
                    otpFragment.beneficiaryId, otpFragment.otpInput.getText().toString().trim(),
                    otpFragment.forBeneficiary);
            String tag = OtpFragment.TAG;
            Log.e(tag, "mURL: " + "https://login.remit.example/api/remittance/verify-otp");
            ApiClient.sendRequest(otpFragment.context, "https://login.remit.example/api/remittance/verify-otp",
                    1, mRequestBody, paramMap, headerMap, new OtpVerifyCallback(otpFragment));
        } catch (Exception e) {
            // Failures are only printed, and no callback is told.
            e.printStackTrace();
        }
    }
}
