package app.ui;

import java.util.HashMap;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;

/** Sends the OTP typed on the e-mail screen for its address; VerifyEmailCallback handles the answer. */
public final class PinSubmitRunnable implements Runnable {
    public final EmailScreen screen;

    public PinSubmitRunnable(EmailScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        String body = NetworkUtils.buildOtpRequestBody(screen.emailAddress, screen.pinView.getText().toString(), EmailScreen.OTP_PURPOSE);
        ApiClient.request(screen.context, ApiUrls.emailOtpVerifyUrl, 1, body, new HashMap<>(), new HashMap<>(), new VerifyEmailCallback(screen));
    }
}
