package app.ui;

import java.util.HashMap;

import app.api.ApiUrls;
import app.util.ApiClient;
import common.network.NetworkUtils;

/** Posted after the password reset OTP's Verify showed its progress: the OTP is checked with the server. */
public class HideSnackbarRunnable implements Runnable {
    public final PinFragment owner;

    public HideSnackbarRunnable(PinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String body = NetworkUtils.buildRequestBody(owner.mobileNumber, owner.pinView.getText().toString(), "ProfileResetPassword OTP");
        ApiClient.request(owner.context, ApiUrls.RESET_PASSWORD_OTP, 1, body, new HashMap<>(), new HashMap<>(),
                new ResetPasswordOtpResponseListener(owner));
    }
}
