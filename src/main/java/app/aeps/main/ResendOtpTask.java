/*
 * Sends the KYC OTP request for an OtpFragment, with resendOtpFlag choosing the call: "true" hits
 * resend-otp with only Source, "false" hits send-otp with the Aadhaar number, ChannelId and
 * Source, and any other value sends nothing. Both calls carry the fragment's bearer token and
 * encrypted credential as headers plus an empty data map. Each reply goes to its own callback
 * class.
 */
package app.aeps.main;

import android.util.Log;

import app.aeps.util.ApiClient;
import app.core.util.AppUtils;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Objects;

public class ResendOtpTask implements Runnable {
    public final OtpFragment fragment;

    public ResendOtpTask(final OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final PrintStream out = System.out;
        AppUtils.appendAndPrint(AppUtils.newBuilder("stringResendOtpFlag:"), this.fragment.resendOtpFlag, out);
        // The comparison ignores case, so "TRUE" or "True" also selects this branch.
        if (this.fragment.resendOtpFlag.equalsIgnoreCase("true")) {
            final OtpFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
            try {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Authorization", "Bearer " + fragment.authToken);
                hashMap.put("x-data-enc-cred", fragment.encCredential);
                final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                final String string = "https://login.portal.example/api/user-provider-kyc/resend-otp" + "?Source=" + fragment.source;
                Log.e(OtpFragment.TAG, "mURL: " + string);
                ApiClient.sendRequest(fragment.context, string, 0, "", hashMap2, hashMap, new ResendOtpCallback(fragment));
            }
            catch (Exception ex) {
                // Failures while building or sending the request are only printed; this task shows
                // no error of its own.
                ex.printStackTrace();
            }
        }
        else if (this.fragment.resendOtpFlag.equalsIgnoreCase("false")) {
            final OtpFragment fragment2 = this.fragment;
            Objects.requireNonNull(fragment2);
            try {
                final HashMap<String, String> hashMap3 = new HashMap<String, String>();
                hashMap3.put("Authorization", "Bearer " + fragment2.authToken);
                hashMap3.put("x-data-enc-cred", fragment2.encCredential);
                final HashMap<String, String> hashMap4 = new HashMap<String, String>();
                final String string2 = "https://login.portal.example/api/user-provider-kyc/send-otp" + "?aadhaar=" + fragment2.aadhaarNumber + "&ChannelId=" + fragment2.channelId + "&Source=" + fragment2.source;
                // Only the Aadhaar value is masked in the log: the regex replaces everything after
                // aadhaar= up to the next &, so aadhaar=X&ChannelId=... is logged as
                // aadhaar=****&ChannelId=.... The URL actually sent keeps the real value.
                Log.e(OtpFragment.TAG, "mURL: " + string2.replaceFirst("aadhaar=[^&]*", "aadhaar=****"));
                ApiClient.sendRequest(fragment2.context, string2, 0, "", hashMap4, hashMap3, new SendOtpCallback(fragment2));
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
