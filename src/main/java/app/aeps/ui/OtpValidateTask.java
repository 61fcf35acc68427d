/*
 * Submits the OTP typed into a KycFragment for validation. It reads the OTP, channel id, source
 * and credentials from the fragment when run and sends the OTP as a query parameter. The request
 * uses method code 0 and the same two headers KycOtpTask builds, and the reply goes to
 * ValidateOtpCallback.
 */
package app.aeps.ui;

import android.util.Log;

import app.util.ApiClient;

import java.util.HashMap;

public final class OtpValidateTask implements Runnable {
    public final KycFragment fragment;

    public OtpValidateTask(KycFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + fragment.authToken);
            headers.put("x-data-enc-cred", fragment.encCred);


            HashMap<String, String> mParams = new HashMap<>();
            String otp = fragment.otpInput.getText().toString().trim();
            String mURL = "https://login.payhub.example/api/user-provider-kyc/validate-otp?otp="
                    + otp + "&ChannelId=" + fragment.channelId
                    + "&Source=" + fragment.source;

            // The OTP is kept out of the log
            Log.e(KycFragment.TAG, "mURL: " + mURL.replace("otp=" + otp, "otp=****"));
            ApiClient.request(fragment.context, mURL, 0,
                    "", mParams, headers, new ValidateOtpCallback(fragment));

        } catch (Exception e) {
            // A failure here is only printed, so ValidateOtpCallback never runs for this attempt.
            e.printStackTrace();
        }
    }
}
