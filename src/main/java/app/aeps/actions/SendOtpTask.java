/*
 * Runnable that asks the server to send an OTP for the Aadhaar number typed into
 * ChannelEkycActivity. It reloads the token and credential from SessionManager into the activity's
 * fields and builds the request URL with the number, channel id and source as query parameters.
 * The response goes to SendOtpCallback along with the same session and cleaned number.
 */
package app.aeps.actions;

import android.util.Log;

import app.aeps.util.ApiClient;
import app.aeps.util.SessionManager;

import in.lorvitor.app.aeps.activity.ChannelEkycActivity;

import java.util.HashMap;

public class SendOtpTask implements Runnable {

    public final ChannelEkycActivity activity;

    public SendOtpTask(ChannelEkycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Dashes are removed after trimming, so "12-34" becomes "1234". The cleaned number
            // goes both into the URL and to SendOtpCallback.
            String aadhaar = activity.aadhaarInput.getText().toString().trim().replace("-", "");
            SessionManager sessionManager = new SessionManager(activity.context);
            // These are written to the activity's fields, not just used locally, so they stay
            // there after this task ends.
            activity.token = sessionManager.getToken();
            activity.xDataCred = sessionManager.getXDataCred();
            HashMap<String, String> requestHeader = new HashMap<>();
            requestHeader.put("Authorization", "Bearer " + activity.token);
            requestHeader.put("x-data-enc-cred", activity.xDataCred);
            HashMap<String, String> queryRequestParameter = new HashMap<>();
            String mURL = "https://login.service.example/api/user-provider-kyc/send-otp?aadhaar=" + aadhaar
                    + "&ChannelId=" + activity.channelId + "&Source=" + activity.source;
            // Only the part before '?' is logged, which leaves out the number, channel id and
            // source.
            Log.e("ChannelEkycActivity", "mURL: " + mURL.substring(0, mURL.indexOf('?')));
            ApiClient.request(activity.context, mURL, 0, "", queryRequestParameter, requestHeader,
                    new SendOtpCallback(activity, sessionManager, aadhaar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
