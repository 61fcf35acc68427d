/*
 * Asks the backend to send an Aadhaar OTP for the eKYC screen when run. It reads the number
 * without dashes and refreshes the activity's token and encrypted credential from AuthSession for
 * the request headers. It puts only the number in the query and passes the response to
 * EkycResponseCallback with the activity and the number.
 */
package app.ekyc.actions;

import android.util.Log;

import app.util.ApiClient;
import app.util.AuthSession;

import app.ui.handlers.EkycResponseCallback;

import in.lorvitor.app.activity.EkycActivity;

import java.util.HashMap;

public class EkycSendOtp implements Runnable {
    public final EkycActivity activity;

    public EkycSendOtp(EkycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Dashes are removed, so "1234-5678-9012" becomes "123456789012" in the query.
            String aadhaar = activity.etAadhaar.getText().toString().trim().replace("-", "");
            new AuthSession(activity.context);
            activity.token = AuthSession.getToken();
            activity.xDataCred = AuthSession.getEncryptedCredential();

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + activity.token);
            headers.put("x-data-enc-cred", activity.xDataCred);

            HashMap<String, String> params = new HashMap<>();
            String url = "https://backend.example/api/user-provider-kyc/send-otp?aadhaar=" + aadhaar;
            // Logging stops at '?', keeping the Aadhaar number out of the log.
            Log.e("EkycActivity", "mURL: " + url.substring(0, url.indexOf('?')));
            ApiClient.sendRequest(activity.context, url, 0, "", params, headers,
                    new EkycResponseCallback(activity, aadhaar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
