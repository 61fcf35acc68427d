/*
 * Handles the proceed button of a WalletAccountDetailsFragment. It hides the keyboard and checks
 * the entered amount against a fixed range and the fragment's chargeAmount. When both checks pass,
 * it disables the button, shows progress and posts the wallet-to-bank request 400 ms later.
 * WalletToBankCallback receives the result; if building or sending the request throws, the button
 * and progress view are restored here.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import core.network.NetworkUtils;
import core.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Validates the amount on the WalletAccountDetailsFragment and, if it passes, sends the wallet-to-bank request
 * after a short delay.
 */
public class WalletToBankClickListener implements View.OnClickListener {

    public final WalletAccountDetailsFragment screen;

    public WalletToBankClickListener(WalletAccountDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) screen.context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(screen.edtAmount.getWindowToken(), 0);

        boolean result = true;

        // An empty field counts as 0, which then fails the range check.
        int amount = !AppUtils.isTrimmedEmpty(screen.edtAmount)
                ? Integer.parseInt(screen.edtAmount.getText().toString().trim())
                : 0;
        // The range is 100 to 200000 inclusive.
        if (!(amount >= 100 && amount <= 200000)) {
            screen.showSnackbar(screen.context.getResources().getString(R.string.Amount_must_be_100_to_200000));
            result = false;
        } else {
            // Passes only when amount is below chargeAmount + 10. Example: with chargeAmount 500,
            // the amount 509 gives 499 < 500 and passes, while 510 gives 500 < 500 and fails.
            if (!(amount-10 < screen.chargeAmount)) {
                screen.showSnackbar(screen.context.getResources().getString(R.string.amount_field_validation));
                result = false;
            }
        }


        if( result ) {
            // Clearing and disabling the button while the progress view shows stops repeat taps
            // from sending duplicate requests.
            screen.btnProceed.setText("");
            screen.btnProceed.setEnabled(false);
            // The request code runs 400 ms later inside postDelayed, not inside this click.
            AppUtils.withVisibility(screen.pbProgress, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String channel = WalletAccountDetailsFragment.channel ;
                    WalletAccountDetailsFragment fragment = screen;
                    try {
                        new SessionManager(fragment.context);
                        String authToken = SessionManager.getAuthToken();
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + authToken);
                        HashMap<String, String> requestMap = new HashMap<>();
                        // The amount is parsed again from the field at send time rather than
                        // reused from the validated value. The other literal arguments are fixed
                        // for every request.
                        String body = NetworkUtils.buildWalletToBankBody(Integer.parseInt(fragment.edtAmount.getText().toString().trim()),
                                fragment.bankAccount.accountId, "app", "0", "false", "",channel);
                        Log.e(WalletAccountDetailsFragment.TAG,"WalletToBank Body: " + body);
                        String mURL = ApiUrls.WALLET_TO_BANK_URL;
                        Log.e(WalletAccountDetailsFragment.TAG,"mURL: " + mURL);
                        ApiClient.sendRequest(fragment.context,
                                mURL, 1,
                                body, requestMap, headers,
                                new WalletToBankCallback(fragment));

                    } catch (Exception e) {
                        // Puts the button text, its enabled state and the hidden progress view
                        // back so the user can retry.
                        e.printStackTrace();
                        fragment.pbProgress.setVisibility(View.GONE);
                        fragment.btnProceed.setText(fragment.context.getResources().getString(R.string.Proceed));
                        fragment.btnProceed.setEnabled(true);
                    }
                }
            }, 400);
        }

    }
}
