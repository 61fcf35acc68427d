package app.ui;

import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.SessionManager;

import common.Helpers;
import common.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates the top-up form in a fixed order and, if every check passes, sends a deposit request
 * with the computed charge.
 */
public class WalletPaymentDepositClickListener implements View.OnClickListener {

    public final WalletPaymentFragment topUpFragment;

    public WalletPaymentDepositClickListener(WalletPaymentFragment topUpFragment) {
        this.topUpFragment = topUpFragment;
    }

    @Override
    public void onClick(View view) {
        // Only the first failing check shows a snackbar, and nothing is sent in that case.
        boolean valid;
        valid = false;
        if (topUpFragment.selectedWallet == null) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.Please_select_bank));
        } else if (Helpers.isTextEmpty(topUpFragment.amountEditText)) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.Please_enter_amount));
        } else if (Helpers.getIntValue(topUpFragment.amountEditText) <= 0) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.Please_enter_valid_amount));
        } else if (Helpers.getIntValue(topUpFragment.amountEditText) < 100) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.Minimum_amount_topup_is_100_msg));
        } else if (Helpers.getIntValue(topUpFragment.amountEditText) > 200000) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.Maximum_limit_per_transaction));
        } else if (topUpFragment.wallet == null) {
            topUpFragment.showSnackbar(topUpFragment.context.getResources().getString(R.string.PG_charge_not_available_msg));
        } else {
            valid = true;
        }

        if (valid) {
            ChargeInfo charge = topUpFragment.wallet;
            try {
                new SessionManager(topUpFragment.context);
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + SessionManager.getAuthToken());
                HashMap<String, String> headers = new HashMap<>();
                // A non-numeric or out-of-int-range amount throws here. The catch below only
                // prints the stack trace and shows no message.
                int amount = Integer.parseInt(topUpFragment.amountEditText.getText().toString().trim());
                // A "PERCENT" charge is a percentage of the amount, otherwise a flat value
                double chargeAmount = charge.chargeType.compareToIgnoreCase("PERCENT") == 0 ? charge.charge / 100.0 * amount : charge.charge;
                // Example: charge 1.5 of type PERCENT on amount 1000 sends 15.0, while any other
                // type sends 1.5 unchanged. A null chargeType throws and ends in the catch.
                String body = NetworkUtils.buildDepositBody(amount, charge.chargeCode, chargeAmount);
                String tag = WalletPaymentFragment.TAG;
                Log.e(tag, "makeDeposit Body: " + body);
                String url = ApiUrls.MAKE_DEPOSIT_URL;
                Log.e(tag, "mURL: " + url);
                ApiClient.sendRequest(topUpFragment.context, url, 1, body, headers, params, new ProceedResponseHandler(topUpFragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
