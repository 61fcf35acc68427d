package app.ui;

import java.util.HashMap;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.network.NetworkUtils;

/** Posted after the PIN reset OTP's Verify showed its progress: the OTP is checked with the server. */
public class PinVerifyRunnable implements Runnable {
    public final ResetPinOtpSheet owner;

    public PinVerifyRunnable(ResetPinOtpSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(owner.context);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body = NetworkUtils.buildRequestBody((Object) owner.mobNumber, owner.pinView.getText().toString(), "ProfileResetLoginPin OTP");
        ApiClient.request(owner.context, ApiUrls.pinResetUrl, 1, body, new HashMap<>(), headers,
                new ResetPinOtpResponseCallback(owner));
    }
}
