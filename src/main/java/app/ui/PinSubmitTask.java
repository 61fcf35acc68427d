package app.ui;

import android.util.Log;

import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

/** Posted after a tap on Verify: checks the eKYC OTP typed in the sheet for its Aadhaar; EkycVerifyCallback gets the answer. */
public final class PinSubmitTask implements Runnable {
    public final EkycOtpBottomSheet owner;

    public PinSubmitTask(EkycOtpBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + owner.authToken);
        headers.put("x-data-enc-cred", SessionManager.getEncCred());
        String baseUrl = "https://backend.example/api/user-provider-kyc/validate-otp";
        String url = baseUrl + "?aadhaar=" + owner.aadhar
                + "&otp=" + owner.pinInput.getText().toString().trim();
        Log.e(EkycOtpBottomSheet.tag, "mURL: " + baseUrl);
        ApiClient.request(owner.context, url, 0, "", new HashMap<>(), headers, new EkycVerifyCallback(owner));
    }
}
