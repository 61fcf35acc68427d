package app.ui;

import android.content.Context;

import java.util.HashMap;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.SessionManager;
import common.network.NetworkUtils;

import in.lorvitor.app.ui.PinView;

/** Posted after the password reset OTP's Verify showed its progress: the OTP is checked with the server. */
public class HideSnackbarRunnable implements Runnable {
    final Context context;
    final String url, mobile, purpose;
    final PinView pinView;
    final ResponseCallback callback;

    public HideSnackbarRunnable(PinFragment owner) {
        this(owner.context, ApiUrls.RESET_PASSWORD_OTP, owner.mobileNumber, owner.pinView, "ProfileResetPassword OTP",
                new ResetPasswordOtpResponseListener(owner));
    }

    HideSnackbarRunnable(Context context, String url, String mobile, PinView pinView, String purpose, ResponseCallback callback) {
        this.context = context;
        this.url = url;
        this.mobile = mobile;
        this.pinView = pinView;
        this.purpose = purpose;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, String> headers = new HashMap<>();
        new SessionManager(context);
        headers.put("Authorization", "Bearer " + SessionManager.getToken());
        String body = NetworkUtils.buildRequestBody((Object) mobile, pinView.getText().toString(), purpose);
        ApiClient.request(context, url, 1, body, new HashMap<>(), headers, callback);
    }
}
