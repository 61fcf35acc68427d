/*
 * Runs one agent-transaction lookup for the host fragment: it reads the search box, builds a
 * token-authorised request URL from it and hands the request to ApiClient with a
 * TransactionsResponseCallback bound to the host. When no network is available, or building the
 * request throws, it switches the host from its loading shimmer to the error panel and stops any
 * pull-to-refresh spinner instead. All the state it touches lives on the host fragment and its
 * static appContext, so the host's views must exist before run is called.
 */
package app.dmt.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.lorvitor.app.dmt.R;

import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

public class AgentTransactionTask implements Runnable {

    public final TransactionHistoryFragment host;

    public AgentTransactionTask(TransactionHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // The SessionManager instance is discarded; only its construction is used before the
            // static getToken call below.
            new SessionManager(TransactionHistoryFragment.appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Uri.encode escapes the trimmed search text so it stays a single path segment, e.g.
            // "AB 12/3" becomes "AB%2012%2F3".
            String mURL = "https://portal.example/api/remittance/get-agent-transaction/"
                    + Uri.encode(host.searchView.getText().toString().trim()) + "/DMT";
            Log.e(TransactionHistoryFragment.TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(TransactionHistoryFragment.appContext)) {
                ApiClient.makeRequest(TransactionHistoryFragment.appContext, mURL, 0, null, params, headers,
                        new TransactionsResponseCallback(host));
            } else {
                // The error panel replaces the content only while the shimmer is running;
                // otherwise the list already shown is left as it is and only the refresh spinner
                // is cleared.
                if (host.shimmerLayout.isShimmerStarted()) {
                    host.shimmerLayout.stopShimmer();
                    host.shimmerLayout.setVisibility(View.GONE);
                    host.transactionList.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    host.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            TransactionHistoryFragment.appContext.getResources().getString(R.string.no_internet),
                            TransactionHistoryFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                SwipeRefreshLayout swipeRefreshLayout = host.swipeRefresh;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This is the same handling as the offline branch, but with the warning icon and the
            // generic error messages.
            if (host.shimmerLayout.isShimmerStarted()) {
                host.shimmerLayout.stopShimmer();
                host.shimmerLayout.setVisibility(View.GONE);
                host.transactionList.setVisibility(View.GONE);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred),
                        TransactionHistoryFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            SwipeRefreshLayout swipeRefreshLayout = host.swipeRefresh;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
