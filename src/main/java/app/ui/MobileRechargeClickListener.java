package app.ui;

import android.util.Log;
import android.view.View;

import core.common.helper.util.AppUtils;
import core.network.request.builder.body.NetworkUtils;

import in.lorvitor.app.R;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.InputValidator;
import app.util.SessionManager;

import java.util.HashMap;

/**
 * Validates the recharge form and, if valid, sends the recharge request after a 400 ms delay.
 */
public class MobileRechargeClickListener implements View.OnClickListener {

    public final MobileRechargeFragment owner;

    public MobileRechargeClickListener(MobileRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and only the first failure is shown. A null tagField asks for the
        // operator, and a null planField asks for the circle.
        boolean isOrderDetailsValid;
        if (!InputValidator.isValidMobile(owner.mobileField.getText().toString().trim())) {
            AppUtils.showValidationMessage(owner.context, R.string.mobileError, this.owner);
            isOrderDetailsValid = false;
        } else if (MobileRechargeFragment.tagField == null) {
            AppUtils.showValidationMessage(owner.context, R.string.Select_Operator, this.owner);
            isOrderDetailsValid = false;
        } else if (MobileRechargeFragment.planField == null) {
            AppUtils.showValidationMessage(owner.context, R.string.Select_Circle, this.owner);
            isOrderDetailsValid = false;
        } else if (AppUtils.isTextEmpty(MobileRechargeFragment.amountField)) {
            AppUtils.showValidationMessage(owner.context, R.string.Please_enter_amount, this.owner);
            isOrderDetailsValid = false;
        } else if (AppUtils.getAmount(MobileRechargeFragment.amountField) > 0
                && AppUtils.isWholeNumber(MobileRechargeFragment.amountField)) {
            isOrderDetailsValid = true;
        } else {
            AppUtils.showValidationMessage(owner.context, R.string.Please_enter_valid_amount, this.owner);
            isOrderDetailsValid = false;
        }
        if (isOrderDetailsValid) {
            // Disabling the button stops a second tap from queuing another recharge while this one
            // is pending.
            owner.nextButton.setText("");
            owner.nextButton.setEnabled(false);
            AppUtils.setViewVisibilityAndReturn(owner.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobileRechargeFragment fragment = owner;
                    try {
                        new SessionManager(fragment.context);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                        HashMap<String, String> params = new HashMap<>();
                        // parseInt needs a whole number, which the amount check in onClick
                        // ensures before this runs.
                        String requestBody = NetworkUtils.buildRechargeRequest(
                                Integer.parseInt(MobileRechargeFragment.amountField.getText().toString().trim()),
                                fragment.mobileField.getText().toString().trim(),
                                MobileRechargeFragment.tagField.id,
                                MobileRechargeFragment.planField.id,
                                "app", "Mobile");
                        String tag = MobileRechargeFragment.TAG;
                        Log.e(tag, "makeRecharge Body: " + requestBody);
                        String url = ApiUrls.rechargeUrl;
                        Log.e(tag, "mURL: " + url);
                        ApiClient.request(fragment.context, url, 1, requestBody, params, headers, new BalanceResponseCallback(fragment));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);
        }
    }
}
