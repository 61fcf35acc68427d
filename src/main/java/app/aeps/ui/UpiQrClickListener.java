/*
 * Validates a UpiQrFragment form and sends a UPI payment request for the entered UPI ID to the
 * qr/upi-qr-accept endpoint. The checks run in order: an amount is present, it is above zero, the
 * UPI ID is not blank, the ID has the handle@provider form, and the mobile is valid if one is
 * given. The first failure shows a snackbar. On success it blanks and disables resultText and
 * shows rootLayout. After 400 ms it posts a JSON body with paymode "21" and vpa_id, using method
 * code 1, and UpiQrAcceptCallback receives the reply.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.AuthSession;
import app.util.InputValidator;

import app.util.AppUtils;

import in.lorvitor.app.paymentacceptance.R;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UpiQrClickListener implements View.OnClickListener {
    public final UpiQrFragment fragment;

    public UpiQrClickListener(UpiQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean valid;
        // Only the first failing check is reported, so a missing amount hides any problem with the
        // UPI ID or the mobile.
        if (AppUtils.isEmpty(fragment.amountInput)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_amount));
            valid = false;
        } else if (AppUtils.amountOf(fragment.amountInput) <= 0) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_amount));
            valid = false;
        } else if (AppUtils.isBlank(fragment.upiIdInput)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_UPI_ID));
            valid = false;
        } else if (!(InputValidator.matcher = (InputValidator.pattern = Pattern.compile("^[\\w.-]+@[\\w.-]+$"))
                .matcher(AppUtils.getTextValue(fragment.upiIdInput))).find()) {
            // A UPI ID has the form handle@provider
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_UPI_ID));
            // The pattern is anchored, and neither side of the @ may contain an @. So
            // "shop.12@bank" passes, while "shop12" and "a@b@c" fail. The compiled pattern and
            // matcher are also stored in InputValidator's static fields, replacing what was there.
            valid = false;
        } else if (AppUtils.textLength(fragment.mobileInput) > 0 && !InputValidator.isValidMobile((fragment.mobileInput.getText().toString().trim()))) {

            // The mobile is optional: an empty field skips the check, and a non-empty one must
            // pass isValidMobile.
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.mobileError));
            valid = false;
        } else {
            valid = true;
        }

        if (valid) {
            // In this listener it is resultText, not a button, that is blanked and disabled before
            // the request.
            fragment.resultText.setText("");
            fragment.resultText.setEnabled(false);
            AppUtils.makeVisible(fragment.rootLayout, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String mURL;
                    try {
                        new AuthSession(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AuthSession.getToken());

                        HashMap<String, String> mParams = new HashMap<>();
                        mURL = "https://login.payhub.example/api/qr/upi-qr-accept";

                        String requestBody = "";
                        // The fields are read again inside the delayed task, so edits made during
                        // the 400 ms delay are what gets sent.
                        String txtAmount = fragment.amountInput.getText().toString().trim();
                        String txtMobile = fragment.mobileInput.getText().toString().trim();
                        String txtUpiId = fragment.upiIdInput.getText().toString().trim();

                        try {
                            JSONObject jsonBody = new JSONObject();

                            jsonBody.put("amount", txtAmount);
                            jsonBody.put("mobile", txtMobile);
                            // QrAmountClickListener sends "19" to the same endpoint without a
                            // vpa_id; this value and vpa_id are what set the two requests apart.
                            jsonBody.put("paymode", "21");
                            jsonBody.put("vpa_id", txtUpiId);

                            requestBody = jsonBody.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a JSON failure the body falls back to "", and the request is
                            // still sent.
                            requestBody = "";
                        }

                        Log.e(UpiQrFragment.TAG, "makeRecharge Body: " + requestBody.toString());
                        Log.e(UpiQrFragment.TAG, "mURL: " + mURL);

                        ApiClient.request(fragment.context, mURL,
                                1, requestBody,
                                mParams, headers, new UpiQrAcceptCallback(fragment));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400L);
        }
    }
}
