/*
 * Handles the deposit button of a WalletNetBankingFragment. It runs the checks in order and shows
 * only the first failure in a snackbar. Once all checks pass, it works out the charge from the
 * selected ChargeInfo, builds the body with NetworkUtils and posts it through ApiClient with a
 * bearer token. DepositCallback receives the result along with the fragment.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.api.ApiUrls;
import app.model.ChargeInfo;
import app.util.ApiClient;
import app.util.SessionManager;
import core.network.NetworkUtils;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates bank, amount and charge selection on the WalletNetBankingFragment, then posts the deposit with
 * its computed charge.
 */
public class DepositClickListener implements View.OnClickListener {

    public final WalletNetBankingFragment screen;

    public DepositClickListener(WalletNetBankingFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Becomes true only when every check in the chain below passes.
        boolean flag = false;

        if (screen.selectedBank == null) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Please_select_bank));
        } else if (AppUtils.isTextEmpty(screen.amountInput)) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Please_enter_amount));
        } else if (!(AppUtils.parseNumber(screen.amountInput) > 0)) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Please_enter_valid_amount));
        } else if (!(AppUtils.parseNumber(screen.amountInput) >= 100)) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Minimum_amount_topup_is_100_msg));
        } else if (!(AppUtils.parseNumber(screen.amountInput) <= 200000)) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Maximum_limit_per_transaction));
        } else if (screen.selectedAccount == null) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.PG_charge_not_available_msg));
        } else {
            flag = true;
        }

        if (flag) {
            WalletNetBankingFragment fragment = screen;
            ChargeInfo bankCharge = fragment.selectedAccount;
            try {
                new SessionManager(fragment.context);
                String authToken = SessionManager.getAuthToken();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + authToken);
                HashMap<String, String> requestMap = new HashMap<>();
                // The request takes the trimmed text as an int. Text that is not a whole number
                // (for example "150.5") throws NumberFormatException, which is caught below and
                // shown as an invalid amount.
                int trnAmount = Integer.parseInt(screen.amountInput.getText().toString().trim());
                double trnCharge;
                // Matching ignores case, so "percent" also counts. Example: an amount of 1000 with
                // chargeValue 1.5 gives 1000 × 0.015 = 15.0. Any other type uses chargeValue as a
                // flat charge. Dividing by 100.0 keeps the fraction.
                if (bankCharge.chargeType.compareToIgnoreCase("PERCENT") == 0)
                    trnCharge = (trnAmount * (bankCharge.chargeValue / 100.0));
                else
                    trnCharge = bankCharge.chargeValue;

                String body = NetworkUtils.buildDepositBody(
                        trnAmount, bankCharge.chargeId, trnCharge);
                Log.e(WalletNetBankingFragment.TAG, "makeDeposit Body: " + body);
                String mURL = ApiUrls.DEPOSIT_URL;
                Log.e(WalletNetBankingFragment.TAG, "mURL: " + mURL);
                // The request map stays empty, and all parameters travel in the body string.
                ApiClient.sendRequest(fragment.context,
                        mURL, 1,
                        body, requestMap, headers,
                        new DepositCallback(fragment));

            } catch (NumberFormatException e) {
                screen.showSnackbar(screen.context.getResources().getString(R.string.Please_enter_valid_amount));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
