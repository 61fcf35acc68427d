/*
 * Validates the OTP typed into an OtpFragment. run trims the field, URL-encodes it as UTF-8 and
 * sends it to validate-otp with the fragment's ChannelId, Source and auth headers, and
 * ValidateOtpCallback handles the response. Any exception, including an encoding failure, is only
 * printed.
 */
package app.aeps.main;

import android.util.Log;

import app.aeps.util.ApiClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;

public final class ValidateOtpTask implements Runnable {
    public final OtpFragment fragment;

    public ValidateOtpTask(final OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final OtpFragment fragment = this.fragment;
        final String tag = OtpFragment.TAG;
        Objects.requireNonNull(fragment);
        try {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Authorization", "Bearer " + fragment.authToken);
            hashMap.put("x-data-enc-cred", fragment.encCredential);
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            final String string = "https://login.portal.example/api/user-provider-kyc/validate-otp" + "?otp=" + URLEncoder.encode(fragment.otpInput.getText().toString().trim(), "UTF-8") + "&ChannelId=" + fragment.channelId + "&Source=" + fragment.source;
            // The log masks the OTP value up to the next &, so otp=123456&ChannelId=... is printed
            // as otp=****&ChannelId=...; the request itself keeps the real value.
            Log.e(OtpFragment.TAG, "mURL: " + string.replaceFirst("otp=[^&]*", "otp=****"));
            ApiClient.sendRequest(fragment.context, string, 0, "", hashMap2, hashMap, new ValidateOtpCallback(fragment));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
