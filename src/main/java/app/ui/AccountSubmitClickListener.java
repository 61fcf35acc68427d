/*
 * Handles a tap on the bank-account submit button and keeps no state of its own: it reads and
 * changes only the fragment's fields and views. It checks the bank, IFSC, account number and name
 * fields in a fixed order. When all pass, it puts the button into a loading state. 400 ms later it
 * sends the details, with a bearer token from SessionManager and a body from
 * NetworkUtils.buildBankAccountBody, to ApiUrls.bankAccountUrl, and the reply goes to
 * SubmitResponseHandler.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import common.network.NetworkUtils;
import common.ui.UiHelper;

import in.lorvitor.app.R;

import java.util.HashMap;

public class AccountSubmitClickListener implements View.OnClickListener {
    public final BankAccountFragment fragment;
    public AccountSubmitClickListener(BankAccountFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        // Validate all required fields
        boolean valid = true;
        // The checks form one else-if chain, so only the first failing field's message is shown,
        // and each later check can assume the earlier fields are filled.
        if (fragment.selectedBank == null) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.Select_Bank));
            valid = false;
        } else if (UiHelper.getTextLength(fragment.ifscField) <= 0) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.valid_IFSC_Code_msg));
            valid = false;
        } else if (UiHelper.isTextEmpty(fragment.accountNumberField)) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.enter_Account_Number));
            valid = false;
        } else if (UiHelper.getTextLength(fragment.accountNumberField) < 9) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.valid_account_number));
            valid = false;
        } else if (UiHelper.isTextEmpty(fragment.accountNameField)) {
            fragment.showMessage(fragment.context.getResources().getString(R.string.Please_enter_valid_Account_Name));
            valid = false;
        } else if (fragment.otherAccountCard.isChecked()) {
            if (!fragment. otherAccountCheck.isChecked()) {
                fragment.showMessage(fragment.context.getResources().getString(R.string.Please_check_acknowledgement));
                valid = false;
            }
        }
        if (valid) {
            // Clearing the text and disabling the button keeps a second tap from sending a
            // duplicate request; nothing in this listener turns them back.
            fragment.submitButton.setText("");
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(false);
            // Prepare data to send via POST
            // Execute Networking Request
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SessionManager sessionManager = new SessionManager(fragment.context);
                        HashMap<String, String> headers = new HashMap<String, String>();
                        String authToken = "Bearer " + SessionManager.getToken();
                        headers.put("Authorization", authToken);
                        HashMap<String, String> params = new HashMap<String, String>();
                        String ifsc = fragment.ifscField.getText().toString().trim();
                        String acNumber = fragment.accountNumberField.getText().toString().trim();
                        String acName = fragment.accountNameField.getText().toString().trim();
                        boolean isSelfAC = fragment.selfAccountCheck.isChecked();
                        String postBody = NetworkUtils.buildBankAccountBody(fragment.selectedBank.bankName, fragment.selectedBank.bankCode, ifsc, acNumber, acName, fragment.mobileNumber, isSelfAC);
                        Log.d(BankAccountFragment.TAG, "Body length: " + postBody.length());
                        String mURL = ApiUrls.bankAccountUrl;
                        Log.e(BankAccountFragment.TAG, "mURL: " + mURL);
                        // SubmitResponseHandler receives the same fragment and gets the reply,
                        // whether success or failure.
                        ApiClient.request(fragment.context, mURL, 1, postBody, params, headers, new SubmitResponseHandler(fragment));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
