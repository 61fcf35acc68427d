/*
 * Handles taps on the DTH recharge button. It validates the subscriber id, the selected plan and
 * the amount in that order, and stops at the first failure with a snackbar. When all checks pass,
 * it blanks and disables the button, shows the progress bar, and 400 ms later sends a JSON body
 * built from the amount, subscriber id and plan id to RECHARGE_URL. That request carries a bearer
 * token, and BalanceResponseHandler receives the reply. All state is read from the
 * DthRechargeFragment passed in.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class DthRechargeClickListener implements View.OnClickListener {

    public final DthRechargeFragment fragment;

    public DthRechargeClickListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isVerify = isValidate();
        if (isVerify) {
            // The button is cleared and disabled before the request so that repeat taps cannot
            // start a second one while it runs.
            fragment.rechargeButton.setText("");
            fragment.rechargeButton.setEnabled(false);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        SessionManager session = new SessionManager(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

                        HashMap<String, String> params = new HashMap<>();
                        // Validation has already checked the amount is above zero, but
                        // Integer.parseInt still throws for a value beyond int range; the catch
                        // below only prints it, so no request is sent.
                        String body = NetworkUtils.buildDthRechargeBody(Integer.parseInt(fragment.amountField.getText().toString().trim()), fragment.subscriberField.getText().toString().trim(), fragment.selectedPlan.planId, 0, "app", "DTH");
                        Log.e(DthRechargeFragment.TAG, "makeRecharge Body: " + body);
                        String mURL = ApiUrls.RECHARGE_URL;
                        Log.e(DthRechargeFragment.TAG, "mURL: " + mURL);
                        // The response is delivered to BalanceResponseHandler, which is given the
                        // same fragment so it can update its views.
                        ApiClient.request(
                                fragment.context,
                                mURL,
                                1,
                                body,
                                params,
                                headers,
                                new BalanceResponseHandler(fragment)
                        );
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The request runs 400 ms after the click, posted on the view returned by AppUtils.setVisibility.
            AppUtils.setVisibility(fragment.progressBar, View.VISIBLE).postDelayed(runnable, 400L);
        }
    }

    /**
     * Checks run in a fixed order and return at the first failure, so only one snackbar appears
     * per tap.
     */
    private boolean isValidate() {
        // A subscriber id shorter than 8 characters fails; for example "1234567" (7 characters) is
        // rejected before the plan is checked.
        if (AppUtils.getTextLength(fragment.subscriberField) < 8) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.valid_subscriber_id_msg));
            return false;
        } else if (fragment.selectedPlan == null) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Select_Operator));
            return false;
        } else if (AppUtils.isEmpty(fragment.amountField)) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_amount));
            return false;
        } else if (AppUtils.getIntValue(fragment.amountField) <= 0) {
            fragment.showSnackbar(fragment.context.getResources().getString(R.string.Please_enter_valid_amount));
            return false;
        } else {
            return true;
        }
    }
}
