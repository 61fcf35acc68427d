/*
 * Validates the amount on a QrCodeFragment and requests an amount-bearing UPI QR from the
 * qr/upi-qr-accept endpoint. A failed check shows a toast and stops. A valid amount blanks and
 * disables the generate button and shows linkProgressBar. After 400 ms it sends a JSON body with
 * method code 1, and QrAcceptCallback receives the reply.
 */
package app.aeps.ui;

import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.AuthSession;

import app.util.AppUtils;

import in.lorvitor.app.paymentacceptance.R;

import java.util.HashMap;

import org.json.JSONObject;

public class QrAmountClickListener implements View.OnClickListener {
    public final QrCodeFragment fragment;

    public QrAmountClickListener(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean valid;
        // Only the amount is checked here, because the body sends mobile and email as empty
        // strings.
        if (AppUtils.isEmpty(fragment.amountInput)) {
            AppUtils.showToast(fragment.context.getResources(), R.string.Please_enter_amount,
                    fragment.context, 1);
            valid = false;
        } else if (AppUtils.amountOf(fragment.amountInput) <= 0) {
            AppUtils.showToast(fragment.context.getResources(), R.string.Please_enter_valid_amount,
                    fragment.context, 1);
            valid = false;
        } else {
            valid = true;
        }

        if (valid) {
            fragment.generateLinkButton.setText("");
            fragment.generateLinkButton.setEnabled(false);
            // The amount is read again when the delayed task runs, so an edit made during the 400
            // ms delay is what gets sent.
            AppUtils.makeVisible(fragment.linkProgressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String mURL;
                    try {
                        String requestBody = "";
                        new AuthSession(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AuthSession.getToken());

                        HashMap<String, String> mParams = new HashMap<>();
                        mURL = "https://login.payhub.example/api/qr/upi-qr-accept";

                        String txtAmount = fragment.amountInput.getText().toString().trim();

                        // If building the JSON throws, requestBody stays "" and the request is
                        // still sent with that empty body.
                        try {
                            JSONObject jsonBody = new JSONObject();

                            // For an amount typed as " 150 ", the body carries amount "150" as a
                            // JSON string, with empty mobile and email and paymode "19".
                            jsonBody.put("amount", txtAmount);
                            jsonBody.put("mobile", "");
                            jsonBody.put("email", "");
                            // UpiQrClickListener posts to the same endpoint with paymode "21" and
                            // adds a mobile and vpa_id; this value is what differs between the two
                            // requests.
                            jsonBody.put("paymode", "19");

                            requestBody = jsonBody.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.e(QrCodeFragment.TAG, "makeRecharge Body: " + requestBody.toString());
                        Log.e(QrCodeFragment.TAG, "mURL: " + mURL);

                        ApiClient.request(fragment.context, mURL,
                                1, requestBody,
                                mParams, headers, new QrAcceptCallback(fragment));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400L);
        }
    }
}
