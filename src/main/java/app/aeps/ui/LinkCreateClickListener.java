/*
 * Validates the payment link form of a PaymentLinkCreateFragment and, if it passes, sends the
 * link-create request. The click checks that an amount is present, then that it is above zero,
 * then that the mobile number is valid, stopping at the first failure with a snackbar. On success
 * it blanks and disables the generate button and makes rootLayout visible. After 400 ms it reads
 * the five inputs, builds the body through NetworkUtils.buildRequestBody and sends it with method
 * code 1, passing the reply to LinkCreateCallback.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.AuthSession;
import app.util.InputValidator;

import app.util.AppUtils;

import app.network.NetworkUtils;

import in.lorvitor.app.paymentacceptance.R;

import java.util.HashMap;

public class LinkCreateClickListener implements View.OnClickListener {
    public final PaymentLinkCreateFragment fragment;

    public LinkCreateClickListener(PaymentLinkCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the first failing check is reported; for example, an amount that AppUtils.amountOf
        // reads as zero fails the second check, and the mobile number is never looked at.
        boolean valid;
        if (AppUtils.isEmpty(fragment.amountInput)) {
            fragment.showSnackbar(fragment.context.getResources()
                    .getString(R.string.Please_enter_amount));
            valid = false;
        } else if (AppUtils.amountOf(fragment.amountInput) <= 0) {
            fragment.showSnackbar(fragment.context.getResources()
                    .getString(R.string.Please_enter_valid_amount));
            valid = false;
        } else if (!InputValidator.isValidMobile((fragment.mobileInput.getText().toString().trim()))) {

            fragment.showSnackbar(fragment.context.getResources().getString(R.string.mobileError));
            valid = false;
        } else {
            valid = true;
        }

        if (valid) {
            // Clearing and disabling the button blocks further taps; nothing in this listener
            // enables it again.
            fragment.generateLinkButton.setText("");
            fragment.generateLinkButton.setEnabled(false);
            // makeVisible's return value is used only to post the delayed task, which runs on that
            // view's UI thread after 400 ms.
            AppUtils.makeVisible(fragment.rootLayout, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String mURL;
                    try {
                        // The AuthSession is built with the context before the static getToken
                        // call, and the instance itself is dropped.
                        new AuthSession(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AuthSession.getToken());

                        HashMap<String, String> mParams = new HashMap<>();
                        mURL = "https://login.payhub.example/api/payment/link-create";

                        String requestBody = "";
                        // The fields are read inside the delayed task, so edits made during the
                        // 400 ms delay are what gets sent, not what was validated.
                        String txtAmount = fragment.amountInput.getText().toString().trim();
                        String txtMobile = fragment.mobileInput.getText().toString().trim();
                        String txtDescription = fragment.descriptionInput.getText().toString().trim();
                        String txtName = fragment.nameInput.getText().toString().trim();
                        String txtEmail = fragment.emailInput.getText().toString().trim();

                        requestBody = NetworkUtils.buildRequestBody(txtAmount, txtName, txtMobile, txtDescription, txtEmail);

                        Log.e(PaymentLinkCreateFragment.TAG, "makeRecharge Body: " + requestBody.toString());
                        Log.e(PaymentLinkCreateFragment.TAG, "mURL: " + mURL);

                        // The callback also receives the trimmed amount, mobile and email
                        // alongside the fragment.
                        ApiClient.request(fragment.context, mURL,
                                1, requestBody,
                                mParams, headers, new LinkCreateCallback(fragment, txtAmount, txtMobile, txtEmail));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400L);
        }
    }
}
