package app.ui;

import java.util.HashMap;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

/** Sends the OTP typed on the saving-account sheet to be checked against the one sent to the customer's mobile. */
public class VerifyOtpRunnable implements Runnable {
    public final SavingAccountOtpSheet owner;

    public VerifyOtpRunnable(SavingAccountOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new SessionManager(owner.context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body = NetworkUtils.buildMobileOtpVerifyBody(owner.mobileNumber, owner.pinView.getText().toString());
        ApiClient.request(owner.context, ApiUrls.otpUrl, 1, body, new HashMap<>(), headers, new SavingAccountOtpCallback(owner));
    }
}
