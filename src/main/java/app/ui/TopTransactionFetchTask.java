/*
 * Runs one lookup for MediBuddyTransactionFragment by reading its search field, building a URL
 * that ends in "/Medibuddy" and attaching a bearer token header. The request goes out only when
 * the network check passes. Offline, the task stops an active refresh spinner and, if the shimmer
 * placeholder is still running, hides it and the list and shows the error layout. An exception is
 * only logged under the fragment's tag, and the views stay as they were.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Requests top Medibuddy transactions for the trimmed search text; MediBuddyTransactionsResponseHandler
 * handles the response.
 */
public class TopTransactionFetchTask implements Runnable {

    public final MediBuddyTransactionFragment owner;

    public TopTransactionFetchTask(MediBuddyTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            new SessionManager(owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // Example: " X 1 " is trimmed to "X 1" and encoded to "X%201" before "/Medibuddy" is
            // appended to topTransactionUrl.
            String mURL = ApiUrls.topTransactionUrl + Uri.encode(owner.searchView.getText().toString().trim()) + "/Medibuddy";

            // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the warning icon with the
            // something_wrong text is shown.
            if (NetworkUtils.isNetworkAvailable(owner.context)) {
                ApiClient.sendRequest(owner.context, mURL, 0, "", params, headers,
                        new MediBuddyTransactionsResponseHandler(this.owner));
            } else {
                // The error layout replaces the list only during the initial shimmer; if results
                // are already shown, they stay visible.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showErrorState(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                            owner.context.getResources().getString(R.string.Error_Occurred),
                            owner.getResources().getString(R.string.something_wrong));
                }

                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Only logs; the shimmer, the list and the refresh indicator keep whatever state they
            // had when the exception was thrown.
            AppUtils.logError(AppUtils.newBuilder("getTopTransaction: "), e, this.owner.tag);
        }
    }
}
