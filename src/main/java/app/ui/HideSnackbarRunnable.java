package app.ui;

import java.util.HashMap;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.network.NetworkUtils;

/** Posted after the password reset OTP's Verify showed its progress: the OTP is checked with the server. */
public class HideSnackbarRunnable implements Runnable {
    public final PinFragment owner;

    public HideSnackbarRunnable(PinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(owner.context);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body = NetworkUtils.buildRequestBody((Object) owner.mobileNumber, owner.pinView.getText().toString(), "ProfileResetPassword OTP");
        ApiClient.request(owner.context, ApiUrls.RESET_PASSWORD_OTP, 1, body, new HashMap<>(), headers,
                new ResetPasswordOtpResponseListener(owner));
    }
}
