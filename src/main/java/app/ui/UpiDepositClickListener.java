package app.ui;

import android.util.Log;
import android.view.View;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.model.ChargeInfo;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;
import com.razorpay.ValidateVpaCallback;
import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates the deposit form, then verifies the UPI ID via Razorpay and
 * submits the deposit request when it is valid.
 */
public class UpiDepositClickListener implements View.OnClickListener {

    public final UpiWalletFragment depositScreen;

    public UpiDepositClickListener(UpiWalletFragment depositScreen) {
        this.depositScreen = depositScreen;
    }

    /**
     * Checks run in order and only the first failing one shows a message, so a blank amount is
     * reported before a missing UPI ID.
     */
    @Override
    public void onClick(View view) {
        UpiWalletFragment d = depositScreen;
        boolean insToSend = true;
        if (AppUtils.isBlank(UpiWalletFragment.amountInput)) {
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.Please_enter_amount));
        } else if (AppUtils.parseAmount(UpiWalletFragment.amountInput) <= 0) {
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.Please_enter_valid_amount));
        } else if (AppUtils.parseAmount(UpiWalletFragment.amountInput) < 500) {
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.Minimum_amount_topup_is_500_msg));
        } else if (AppUtils.parseAmount(UpiWalletFragment.amountInput) > 200000) {
            // Limit is 2 Lakh at a time
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.Maximum_limit_per_transaction));
        } else if (AppUtils.isBlank(UpiWalletFragment.upiIdInput)) {
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.Please_enter_UPI_ID));
        } else if (d.selectedAccount == null) {
            insToSend = false;
            d.showSnackbar(d.context.getResources().getString(R.string.PG_charge_not_available_msg));
        }
        if (insToSend) {
            String upiID = AppUtils.getTrimmedText(UpiWalletFragment.upiIdInput);
            // The UPI ID is checked asynchronously; the deposit is submitted only when the check
            // reports it valid.
            d.razorpay.isValidVpa(upiID, new ValidateVpaCallback() {
                @Override
                public void onResponse(final boolean isValid) {
                    if (isValid) {
                        // Disabling the button means a second tap cannot start another submission.
                        final CharSequence proceedLabel = depositScreen.proceedButton.getText();
                        depositScreen.proceedButton.setText("");
                        depositScreen.proceedButton.setEnabled(false);
                        // The request is posted 400 ms after the progress bar is made visible.
                        AppUtils.applyVisibility(depositScreen.progressBar, View.VISIBLE).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UpiWalletFragment screen = depositScreen;
                                ChargeInfo charge = screen.selectedAccount;
                                try {
                                    // Constructed with the context before the static token read on
                                    // the next line.
                                    new SessionManager(screen.context);
                                    HashMap<String, String> headers = new HashMap<>();
                                    headers.put("Authorization", "Bearer " + SessionManager.getToken());
                                    HashMap<String, String> params = new HashMap<>();
                                    String upiId = UpiWalletFragment.upiIdInput.getText().toString().trim();
                                    // The amount must be a whole number here; text such as
                                    // "500.50" throws, the catch below logs it, restores the form
                                    // and shows a message, and no request is sent.
                                    int amount = Integer.parseInt(UpiWalletFragment.amountInput.getText().toString().trim());
                                    // A percentage charge scales with the amount, otherwise the value is a flat charge
                                    double chargeAmount = charge.chargeType.compareToIgnoreCase("PERCENT") == 0
                                            ? charge.chargeValue / 100.0 * amount : charge.chargeValue;
                                    // For example, PERCENT 1.5 on 1000 gives 15.0, while a flat
                                    // charge of 10 stays 10 for any amount.
                                    String body = NetworkUtils.buildDepositBody(amount, charge.chargeCode, chargeAmount, upiId);
                                    String tag = UpiWalletFragment.TAG;
                                    Log.e(tag, "makeDeposit Body: " + body);
                                    String mURL = ApiUrls.MAKE_DEPOSIT_URL;
                                    Log.e(tag, "mURL: " + mURL);
                                    ApiClient.request(screen.context, mURL, 1, body, params, headers, new UpiPaymentStatusCallback(screen));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppUtils.applyVisibility(screen.progressBar, View.GONE);
                                    screen.proceedButton.setText(proceedLabel);
                                    screen.proceedButton.setEnabled(true);
                                    screen.showSnackbar(screen.context.getResources().getString(e instanceof NumberFormatException
                                            ? R.string.Please_enter_valid_amount : R.string.Something_wrong_try_later));
                                }
                            }
                        }, 400);
                    } else {
                        // An invalid ID leaves the button enabled and nothing is submitted.
                        depositScreen.showSnackbar(depositScreen.context.getResources().getString(R.string.UPI_ID_not_valid));
                    }
                }

                @Override
                public void onFailure() {
                    // The lookup itself failed, so validity is unknown and nothing is submitted.
                    depositScreen.showSnackbar(depositScreen.context.getResources().getString(R.string.Something_wrong_try_later));
                }
            });
        }
    }
}
