/*
 * Runnable that requests the card transactions for the number typed into the owner's search input.
 * It builds a bearer token header and a URL from the encoded search text. When the network is
 * available it sends the request and leaves the response to OrderCardTransactionsResponseHandler.
 * Offline, it shows the generic error panel and stops the pull-to-refresh spinner; any exception
 * is only logged.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import app.network.NetworkUtils;

import app.common.AppUtils;

import app.util.ApiClient;
import app.util.SessionManager;
import app.config.ApiUrls;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * LOADS THE PREPAID CARD TRANSACTIONS FOR THE SEARCHED NUMBER
 */
public class TopTransactionTask implements Runnable {

    public final TopTransactionFragment owner;

    public TopTransactionTask(TopTransactionFragment topTransactionFragment) {
        owner = topTransactionFragment;
    }

    @Override
    public void run() {
        try {
            String URL;

            new SessionManager(owner.context);

            HashMap<String, String> mRequestHeader = new HashMap<String, String>();
            mRequestHeader.put("Authorization", "Bearer " + SessionManager.getAccessToken());
            HashMap<String, String> mRequestParams = new HashMap<String, String>();

            // The search text is appended encoded between the base URL and the encoded "/Prepaid
            // Card" suffix, where %20 is the space.
            URL = ApiUrls.CARD_TRANSACTIONS + Uri.encode(owner.searchInput.getText().toString().trim()) + "/Prepaid%20Card";

            boolean connectionStatus = NetworkUtils.isNetworkAvailable(owner.context);
            if (connectionStatus) {
                // The body is the empty string and the parameter map is empty: the search value
                // travels only in the URL and the token in the header.
                ApiClient.request(owner.context, URL, 0, "", mRequestParams, mRequestHeader, new OrderCardTransactionsResponseHandler(owner));
            } else {
                // When offline, the generic error is shown, not a no-internet message, and only
                // while shimmerLayout.isShimmerStarted() holds.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.transactionList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                            owner.context.getResources().getString(R.string.Error_Occurred),
                            owner.getResources().getString(R.string.something_wrong));
                }

                // The refresh spinner is stopped whether or not the shimmer was running, so an
                // offline pull-to-refresh does not keep spinning.
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Only logged: the shimmer, list and refresh spinner keep their current state.
            AppUtils.logException(e, AppUtils.newBuilder("getTopTransaction: "), owner.tag);
        }
    }
}
