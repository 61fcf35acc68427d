/*
 * Loads the cash-collection list for the text in the fragment's search box. When run, it builds a
 * URL from that text, adds a bearer token from SessionManager and hands the request and its reply
 * handling to CustomerListCallback. If there is no network, or if building or sending the request
 * throws, it may swap the loading shimmer for an error view, and it stops any pull-to-refresh
 * indicator.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import common.network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class CashCollectionRunnable implements Runnable {
    public final TransactionsFragment fragment;
    public CashCollectionRunnable(TransactionsFragment fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        // A detached fragment has no activity, and its getResources call would throw, so the run
        // is dropped before touching any view.
        if (!fragment.isAdded()) {
            return;
        }
        // Search value for the URL
        String SEARCH_VALUE = fragment.searchEditText.getText().toString();
        try {
            // Prepare data to send via GET
            SessionManager sessionManager = new SessionManager(fragment.getActivity());
            HashMap<String, String> headers = new HashMap<String, String>();
            String authToken = "Bearer " + SessionManager.getToken();
            headers.put("Authorization", authToken);
            HashMap<String, String> params = new HashMap<String, String>();
            // Uri.encode keeps the search text inside one path segment; for example, A B/C becomes
            // A%20B%2FC between the base URL and /CashCollection.
            String mURL = ApiUrls.cashCollectionBaseUrl + Uri.encode(SEARCH_VALUE) + "/CashCollection";
            Log.e(TransactionsFragment.TAG, "mURL: " + mURL);
            // Execute networking operation
            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ApiClient.request(fragment.getActivity(), mURL, 0, "", params, headers, new CustomerListCallback(fragment));
            } else {
                // No internet connection
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_no_internet), fragment.getResources().getString(R.string.no_internet), fragment.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                // Stop Refreshing...
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Same rule as offline: the error view is shown only when shimmerLayout.isShimmerStarted() is true.
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                // Unlike the offline path, this shows the warning icon and a generic
                // something_wrong message.
                fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            // Stop Refreshing...
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
