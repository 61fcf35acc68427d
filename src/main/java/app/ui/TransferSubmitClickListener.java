/*
 * Validates a bank-details form kept in SubmitFormFragment and, if it passes, submits it after a
 * short delay. The checks run in a fixed order and the first failure shows a snackbar and stops. A
 * valid form switches the button to a progress state and waits 400 ms. It then copies the selected
 * bank and the trimmed inputs into the fragment's customer object and POSTs a JSON body built from
 * it. SubmitResponseHandler2 handles the reply.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;
import app.helper.AppUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class TransferSubmitClickListener implements View.OnClickListener {

    /**
     * Shares the fragment's state: selectedBank, customer, submitButton, progressBar and context.
     * The input fields are static fields of SubmitFormFragment.
     */
    public final SubmitFormFragment fragment;

    public TransferSubmitClickListener(SubmitFormFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        // Only the first failing check shows its message. The order is bank, IFSC, account number
        // present, account number length, then account name.
        boolean valid = false;
        if (fragment.selectedBank == null) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Select_Bank));
        } else if (AppUtils.getTextLength(SubmitFormFragment.ifscInput) <= 0) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.valid_IFSC_Code_msg));
        } else if (AppUtils.isEmptyText(SubmitFormFragment.accountNumberInput)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.enter_Account_Number));
        } else if (AppUtils.getTextLength(SubmitFormFragment.accountNumberInput) < 9) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.valid_account_number));
        } else if (AppUtils.isEmptyText(SubmitFormFragment.accountNameInput)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_Account_Name));
        } else valid = true;

        if (valid) {
            // Clears the label, shows the progress bar and disables the button, so repeated taps
            // cannot queue another request during the delay and the call.
            fragment.submitButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(false);

            // The Handler is bound to the looper of the thread running onClick, so after 400 ms
            // the request is built on that same thread.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            try {
                                new SessionManager(fragment.context);

                                HashMap<String, String> headers = new HashMap<>();
                                String token = SessionManager.getAccessToken();
                                headers.put("Authorization", "Bearer " + token);

                                HashMap<String, String> params = new HashMap<>();

                                String ifsc = SubmitFormFragment.ifscInput.getText().toString().trim();
                                String acNumber = SubmitFormFragment.accountNumberInput.getText().toString().trim();
                                String acName = SubmitFormFragment.accountNameInput.getText().toString().trim();
                                // The customer fields are overwritten from the current form each
                                // time a submission goes ahead.
                                fragment.customer.bankId = fragment.selectedBank.id;
                                fragment.customer.bankName = fragment.selectedBank.name;
                                fragment.customer.ifscCode = ifsc;
                                fragment.customer.accountNumber = acNumber;
                                fragment.customer.accountName = acName;
                                // NetworkUtils.buildBankDetailsBody receives the customer with the
                                // fixed arguments "app" and 1.
                                String inputJson = NetworkUtils.buildBankDetailsBody(fragment.customer, "app", 1);
                                Log.e(fragment.TAG, "Body: " + inputJson);

                                String mURL = ApiUrls.submitBankDetailsUrl;
                                Log.e(fragment.TAG, "mURL: " + mURL);
                                // Request method 1 is POST
                                ApiClient.request(fragment.context, mURL, 1, inputJson, params, headers, new SubmitResponseHandler2(fragment));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 400);
        }
    }

}
