package app.ui;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import app.config.ApiUrls;
import app.model.ChargeInfo;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import in.lorvitor.app.R;

/** The QR top-up's Proceed: after the amount checks, an order is made whose answer carries the QR image. */
public class WalletQrDepositClickListener implements View.OnClickListener {
    public final WalletQrFragment fragment;

    public WalletQrDepositClickListener(WalletQrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String text = WalletQrFragment.amountField.getText().toString().trim();
        double amount = text.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(text) : 0;
        if (text.isEmpty()) {
            fragment.showSnackbar(fragment.context.getString(R.string.Please_enter_amount));
        } else if (amount < 100) {
            fragment.showSnackbar(fragment.context.getString(R.string.Minimum_amount_topup_is_100_msg));
        } else if (amount > 200000) {
            fragment.showSnackbar(fragment.context.getString(R.string.Maximum_limit_per_transaction));
        } else if (fragment.selectedOption == null) {
            fragment.showSnackbar(fragment.context.getString(R.string.PG_charge_not_available_msg));
        } else {
            ChargeInfo charge = fragment.selectedOption;
            double chargeAmount = charge.chargeType.compareToIgnoreCase("PERCENT") == 0 ? charge.charge / 100.0 * (int) amount : charge.charge;
            fragment.proceedButton.setText("");
            fragment.proceedButton.setEnabled(false);
            fragment.progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            String body = NetworkUtils.buildDepositChargeBody((int) amount, charge.chargeCode, chargeAmount);
            Log.e(WalletQrFragment.TAG, "QR order Body: " + body);
            ApiClient.request(fragment.context, ApiUrls.QR_ORDER_URL, 1, body, new HashMap<>(), headers, new OrderResponseCallback(fragment));
        }
    }
}
