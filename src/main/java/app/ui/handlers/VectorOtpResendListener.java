package app.ui.handlers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.activity.VectorDetailsActivity;
import in.lorvitor.app.ui.PinView;
import network.request.NetworkUtils;

/**
 * Resend on the policy OTP dialog: empties the entry, hides the resend row, starts the countdown again and asks for a
 * new OTP; VectorDetailsVerifyCallback keeps the new enquiry's ids.
 */
public class VectorOtpResendListener implements View.OnClickListener {
    public final VectorDetailsActivity activity;
    public final View resendRow;
    public final CountDownTimer timer;
    public final PinView pinView;

    public VectorOtpResendListener(VectorDetailsActivity activity, View resendRow, TextView timerText, CountDownTimer timer, PinView pinView) {
        this.activity = activity;
        this.resendRow = resendRow;
        this.timer = timer;
        this.pinView = pinView;
    }

    @Override
    public void onClick(View v) {
        pinView.reset();
        resendRow.setVisibility(View.INVISIBLE);
        timer.start();
        new SessionManager(activity.getApplicationContext());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
        ApiClient.post(activity.getApplicationContext(), ApiUrls.generateOtpUrl, 1, NetworkUtils.buildRequestBody(activity.policyData),
                new HashMap<>(), headers, new VectorDetailsVerifyCallback(activity));
    }
}
