/*
 * Runs the bank-list request for the bank list sheet and, when the request cannot be sent,
 * replaces the loading shimmer with an error panel. The request carries only the bearer token
 * header, with no params and an empty body. With no network the panel shows the no-internet icon
 * and text, but only if the shimmer is running; when it is not, nothing on screen changes and no
 * request is made.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

/**
 * Fetches the bank account list from BANK_ACCOUNT_LIST_URL for BankListFragment, and the
 * reply goes to WalletBankListResponseCallback.
 */
public class ResendOtpRunnable implements Runnable {
    public final BankListFragment owner;

    public ResendOtpRunnable(BankListFragment walletBankAccountSheet) {
        this.owner = walletBankAccountSheet;
    }

    @Override
    public void run() {
        BankListFragment walletBankAccountSheet = this.owner;
        Objects.requireNonNull(walletBankAccountSheet);
        try {
            // The SessionManager is built from the sheet's context before the static getToken call
            // reads the token.
            new SessionManager(walletBankAccountSheet.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.BANK_ACCOUNT_LIST_URL;
            Log.e(BankListFragment.TAG, "mURL: " + mURL);
            // When a request is sent, this method does not stop the shimmer;
            // WalletBankListResponseCallback receives the reply.
            if (NetworkUtils.isNetworkAvailable(walletBankAccountSheet.context)) {
                ApiClient.sendRequest(walletBankAccountSheet.context, mURL, 0, "", params, headers,
                        new WalletBankListResponseCallback(walletBankAccountSheet));
            } else if (walletBankAccountSheet.shimmer.isShimmerStarted()) {
                walletBankAccountSheet.shimmer.stopShimmer();
                walletBankAccountSheet.shimmer.setVisibility(View.GONE);
                walletBankAccountSheet.recyclerView.setVisibility(View.GONE);
                walletBankAccountSheet.errorLayout.setVisibility(View.VISIBLE);
                // showError sets the icon, title and subtitle of the error layout made visible
                // just above.
                walletBankAccountSheet.showError(walletBankAccountSheet.context.getResources().getDrawable(R.drawable.ic_no_internet), walletBankAccountSheet.context.getResources().getString(R.string.no_internet), walletBankAccountSheet.context.getResources().getString(R.string.Please_check_your_internet_settings));
            }
        } catch (Exception e) {
            // Exceptions while building or sending the request show the generic warning icon and
            // message, under the same shimmer.isShimmerStarted() condition.
            e.printStackTrace();
            if (walletBankAccountSheet.shimmer.isShimmerStarted()) {
                walletBankAccountSheet.shimmer.stopShimmer();
                walletBankAccountSheet.shimmer.setVisibility(View.GONE);
                walletBankAccountSheet.recyclerView.setVisibility(View.GONE);
                walletBankAccountSheet.errorLayout.setVisibility(View.VISIBLE);
                walletBankAccountSheet.showError(walletBankAccountSheet.context.getResources().getDrawable(R.drawable.ic_warning), walletBankAccountSheet.context.getResources().getString(R.string.Error_Occurred), walletBankAccountSheet.getResources().getString(R.string.something_wrong));
            }
        }
    }
}
