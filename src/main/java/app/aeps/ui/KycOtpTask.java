/*
 * Requests a KYC one-time password for a KycFragment, choosing between a resend and a first send
 * by the fragment's resendOtpFlag string. Both branches build the same Authorization and
 * x-data-enc-cred headers from the fragment's authToken and encCred. Each sends a method-code-0
 * request with an empty body and hands the reply to a callback built around the same fragment:
 * ResendOtpCallback or SendOtpCallback. If the flag is neither "true" nor "false", ignoring case,
 * nothing is sent.
 */
package app.aeps.ui;

import android.util.Log;

import app.util.ApiClient;

import java.util.HashMap;

/**
 * All inputs are read from the fragment when run executes, not when the task is constructed, so
 * the values current at that moment are the ones sent.
 */
public class KycOtpTask implements Runnable {
    public final KycFragment fragment;

    public KycOtpTask(KycFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        System.out.println("stringResendOtpFlag:" + fragment.resendOtpFlag);

        // The resend call passes only the source. The send call below passes the Aadhaar number,
        // channel and source as query parameters.
        if (fragment.resendOtpFlag.equalsIgnoreCase("true")) {

            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + fragment.authToken);
                headers.put("x-data-enc-cred", fragment.encCred);


                HashMap<String, String> mParams = new HashMap<>();
                String mURL = "https://login.payhub.example/api/user-provider-kyc/resend-otp?Source=" + fragment.source;

                Log.e(KycFragment.TAG, "mURL: " + mURL);
                // The callback gets the fragment itself, so the reply is handled against the same
                // KYC screen the request came from.
                ApiClient.request(fragment.context, mURL, 0,
                        "", mParams, headers, new ResendOtpCallback(fragment));

            } catch (Exception e) {
                // A failure while building or sending is only printed, so no callback runs and the
                // screen gets no reply.
                e.printStackTrace();
            }

        } else if (fragment.resendOtpFlag.equalsIgnoreCase("false")) {

            try {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + fragment.authToken);
                headers.put("x-data-enc-cred", fragment.encCred);


                HashMap<String, String> mParams = new HashMap<>();
                String mURL = "https://login.payhub.example/api/user-provider-kyc/send-otp" + "?aadhaar=" + fragment.aadhaar
                        + "&ChannelId=" + fragment.channelId + "&Source=" + fragment.source;

                // The Aadhaar number is kept out of the log
                Log.e(KycFragment.TAG, "mURL: " + mURL.replace("aadhaar=" + fragment.aadhaar, "aadhaar=****"));
                ApiClient.request(fragment.context, mURL, 0,
                        "", mParams, headers, new SendOtpCallback(fragment));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
