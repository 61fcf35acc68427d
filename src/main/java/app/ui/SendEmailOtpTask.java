/*
 * Builds and sends the request that checks the OTP typed into EmailOtpSheet against the sheet's
 * email address, labelled "EmailChangeOTP". The reply goes to EmailVerifyCallback. If building or
 * sending throws, the sheet's progress bar is hidden and the verify button text is restored.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class SendEmailOtpTask implements Runnable {

    public final EmailOtpSheet fragment;

    public SendEmailOtpTask(EmailOtpSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> headers = new HashMap<>();
            HashMap<String, String> bodyContent = new HashMap<>();

            String str_otp = fragment.pinView.getText().toString();
            String mRequestBody = NetworkUtils.buildOtpRequestBody(fragment.emailId, str_otp, "EmailChangeOTP");

            String mURL = ApiUrls.emailOtpVerifyUrl;
            Log.e("EmailIdProfile", "mURL: " + mURL);

            // The header and body maps are passed empty, so the whole payload travels in
            // mRequestBody.
            ApiClient.sendRequest(fragment.context, mURL, 1,
                    mRequestBody, bodyContent, headers, new EmailVerifyCallback(fragment));
        } catch (Exception e) {
            e.printStackTrace();
            fragment.progressBar.setVisibility(View.GONE);
            AppUtils.setButtonText(fragment.context, R.string.verify, fragment.verifyButton);
        }
    }

}
