package app.ui;

import android.view.View;

import java.util.HashMap;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.network.NetworkUtils;

import in.lorvitor.app.R;

/**
 * Posted after the screen detection OTP's Verify showed its progress: the OTP sent to the agent's mobile
 * is checked; a right one closes the sheet, a wrong one is cleared for another try.
 */
public class HideSnackbarOtpRunnable implements Runnable, ResponseCallback {
    public final OtpBottomSheet owner;

    public HideSnackbarOtpRunnable(OtpBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String body = NetworkUtils.buildRequestBody((Object) owner.user.mobileNumber, owner.pinView.getText().toString(), "Screen Detection OTP");
        ApiClient.request(owner.context, ApiUrls.SEND_OTP_URL, 1, body, new HashMap<>(), new HashMap<>(), this);
    }

    @Override
    public void onSuccess(String response) {
        boolean verified = ResponseParser.isSuccess(response) && ResponseParser.isOtpVerified(response, false);
        owner.pbProgress.setVisibility(View.GONE);
        owner.btnVerifyOtp.setText(R.string.Verify);
        if (verified) owner.dismiss();
        else owner.pinView.reset();
    }

    @Override
    public void onError(String error) {
        owner.pbProgress.setVisibility(View.GONE);
        owner.btnVerifyOtp.setText(R.string.Verify);
        owner.pinView.reset();
    }
}
