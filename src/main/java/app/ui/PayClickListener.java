/*
 * Handles the pay button on the wallet transfer screen. It checks the mobile/email field and then
 * the amount, stopping at the first problem with an inline error and focus on that field. When
 * both pass, it stores the entered text on the fragment and requests the recipient's user details.
 * The reply goes to a UserDetailsCallback built with the amount and mobile.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.DialogUtils;
import app.util.SessionManager;

import common.AppUtils;
import common.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class PayClickListener implements View.OnClickListener {
    public final WalletTransferHomeFragment fragment;

    public PayClickListener(WalletTransferHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays false unless every check passes, so no request is sent for an invalid click.
        boolean isValid = false;
        if (AppUtils.isEmpty(fragment.mobileInput)) {
            AppUtils.setFieldError(fragment.context, R.string.enter_mobile_number_slash_email_id, fragment.mobileInput);
            fragment.mobileInput.requestFocus();
        } else {
            fragment.mobileInput.setError(null);
            if (AppUtils.isEmpty(fragment.amountInput)) {
                AppUtils.setFieldError(fragment.context, R.string.Please_enter_amount, fragment.amountInput);
                fragment.amountInput.requestFocus();
            } else {
                // The accepted range includes both ends. For example, 99.99 and 100000.01 are
                // rejected, while 100 and 100000 pass, and both failures share one message.
                double amountDouble = AppUtils.parseAmount(fragment.amountInput);
                if (amountDouble < 100.00D) {
                    AppUtils.setFieldError(fragment.context, R.string.Amount_must_be_100_to_100000, fragment.amountInput);
                    fragment.amountInput.requestFocus();
                } else if (amountDouble > 100000.00D) {
                    AppUtils.setFieldError(fragment.context, R.string.Amount_must_be_100_to_100000, fragment.amountInput);
                    fragment.amountInput.requestFocus();
                } else {
                    fragment.amountInput.setError(null);
                    isValid = true;
                }
            }
        }
        if (isValid) {
            fragment.mobileNumber = fragment.mobileInput.getText().toString();
            fragment.amountText = fragment.amountInput.getText().toString();


            String mobile = fragment.mobileNumber;
            String amount = fragment.amountText;

            try {
                new SessionManager(fragment.context);
                HashMap<String, String> jsonObjectParams = new HashMap<>();
                HashMap<String, String> headerParams = new HashMap<>();
                headerParams.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                // The mobile or email text is appended unchanged to the URL, and the token read
                // from SessionManager is sent as a bearer Authorization header.
                String mURL = ApiUrls.USER_DETAILS_URL + mobile;
                Log.e(WalletTransferHomeFragment.TAG, "mURL: " + mURL);
                // The progress bar is shown before the network check. The offline and exception
                // paths hide it again here, while on the request path this method leaves it
                // visible.
                fragment.progressBar.setVisibility(View.VISIBLE);
                if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                    ApiClient.sendRequest(fragment.context, mURL, 0, "", jsonObjectParams, headerParams, new UserDetailsCallback(fragment,amount,mobile));
                } else {
                    DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.no_internet), fragment.context.getResources().getString(R.string.Please_check_your_internet_settings), 0);
                    fragment.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while building or sending the request shows its message in an
                // Error dialog and hides the progress bar.
                e.printStackTrace();
                DialogUtils.showTransactionStatusDialog(fragment.context, fragment.context.getResources().getString(R.string.Error), e.getMessage(), 0);
                fragment.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
