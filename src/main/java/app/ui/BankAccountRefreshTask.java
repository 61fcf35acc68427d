/*
 * Runs one lookup of the account number typed into SavingAccountTransactionFragment. It builds an
 * authorized GET request and hands the reply to ResponseHandler. When the device is offline, or
 * when building the request throws, it puts the screen into its error state instead. Both error
 * paths stop the shimmer, hide the list, show the error layout and end any pull-to-refresh,
 * differing only in icon and text.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import common.network.NetworkUtils;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the bank account data for the entered account number
 */
public class BankAccountRefreshTask implements Runnable {
    public final SavingAccountTransactionFragment screen;
    public BankAccountRefreshTask(SavingAccountTransactionFragment screen) { this.screen = screen; }

    @Override
    public void run() {
        // The account number is used as typed, with no trimming, and is percent-encoded as a
        // single path segment.
        String mAccountNumber = screen.searchEditText.getText().toString();
        try {
            // The SessionManager instance is not kept; the token is then read through the static
            // getAuthToken.
            new SessionManager(screen.getActivity());
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());

            Map<String, String> params = new HashMap<>();
            // For example, typing 12/3 gives bankAccountUrl followed by 12%2F3/Bank%20Account,
            // since Uri.encode also encodes the slash.
            String mURL = ApiUrls.bankAccountUrl + Uri.encode(mAccountNumber) + "/Bank%20Account";
            Log.e(SavingAccountTransactionFragment.TAG, "mURL: " + mURL);

            if (NetworkUtils.isConnected(screen.getActivity())) {
                // 0 = GET
                ApiClient.request(screen.getActivity(), mURL, 0, "",
                        params, headers, new ResponseHandler(screen));
            } else {
                // Stop the shimmer
                if (screen.shimmerLayout.isShimmerStarted()) {
                    // The shimmer is stopped and hidden only if it is running; otherwise its
                    // visibility is left as it is.
                    screen.shimmerLayout.stopShimmer();
                    screen.shimmerLayout.setVisibility(View.GONE);
                }
                screen.recyclerView.setVisibility(View.GONE);
                screen.errorLayout.setVisibility(View.VISIBLE);
                screen.showError(screen.getResources().getDrawable(R.drawable.ic_no_internet),
                        screen.getResources().getString(R.string.no_internet),
                        SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                if(screen.swipeRefresh.isRefreshing())
                    screen.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception while building the headers, URL or request lands here and shows the
            // warning variant instead of the no-internet one.
            e.printStackTrace();
            // Stop the shimmer
            if (screen.shimmerLayout.isShimmerStarted()) {
                screen.shimmerLayout.stopShimmer();
                screen.shimmerLayout.setVisibility(View.GONE);
            }
            screen.recyclerView.setVisibility(View.GONE);
            screen.errorLayout.setVisibility(View.VISIBLE);
            screen.showError(screen.getResources().getDrawable(R.drawable.ic_warning),
                    SavingAccountTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    screen.getResources().getString(R.string.something_wrong));
            if(screen.swipeRefresh.isRefreshing())
                screen.swipeRefresh.setRefreshing(false);
        }
    }
}
