/*
 * Asks the backend to send an Aadhaar OTP for the channel eKYC screen when run. It takes the
 * number from the activity's input and refreshes the activity's token and encrypted credential
 * from AuthSession. It sends them as headers, with the number, channel id and source in the query.
 * ChannelEkycSendOtpCallback gets the response along with the activity, the session and the
 * cleaned number.
 */
package app.ekyc.actions;

import android.util.Log;

import app.util.ApiClient;
import app.util.AuthSession;

import in.lorvitor.app.paymentacceptance.activity.ChannelEkycActivity;

import java.util.HashMap;

public class ChannelEkycSendOtp implements Runnable {
    public final ChannelEkycActivity activity;

    public ChannelEkycSendOtp(ChannelEkycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Dashes are removed, so "1234-5678-9012" is sent as "123456789012".
            String aadhaar = activity.aadhaarInput.getText().toString().trim().replace("-", "");
            AuthSession authSession = new AuthSession(activity.context);
            activity.token = AuthSession.getToken();
            activity.xDataCred = AuthSession.getEncryptedCredential();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + activity.token);
            headers.put("x-data-enc-cred", activity.xDataCred);

            HashMap<String, String> params = new HashMap<>();
            String url = "https://backend.example/api/user-provider-kyc/send-otp?aadhaar=" + aadhaar
                    + "&ChannelId=" + activity.channelId + "&Source=" + activity.source;
            // Only the part before '?' is logged, so the Aadhaar number and ids in the query stay
            // out of the log.
            Log.e("ChannelEkycActivity", "mURL: " + url.substring(0, url.indexOf('?')));
            ApiClient.sendRequest(activity.context, url, 0, "", params, headers,
                    new ChannelEkycSendOtpCallback(activity, authSession, aadhaar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
