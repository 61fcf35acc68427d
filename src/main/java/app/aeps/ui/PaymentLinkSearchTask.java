/*
 * Searches payment links by the text in a TransactionFragment's search box and hands the results
 * to LinkSearchCallback. Before sending, it checks the network. When there is none, or when
 * building the request throws, it swaps the loading shimmer and list for the error layout and
 * stops any swipe refresh. The error shows a no-internet message in the first case and a generic
 * warning in the second. It reads the static TransactionFragment.context, so that must be set
 * before the task runs.
 */
package app.aeps.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.util.ApiClient;
import app.util.AuthSession;

import app.network.NetworkUtils;

import in.lorvitor.app.paymentacceptance.R;

import java.util.HashMap;

public class PaymentLinkSearchTask implements Runnable {
    public final TransactionFragment fragment;

    public PaymentLinkSearchTask(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String mURL;
        try {
            new AuthSession(TransactionFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + AuthSession.getToken());

            HashMap<String, String> mParams = new HashMap<>();
            // The trimmed search text goes into the path percent-encoded, ahead of the fixed
            // "/Payment%20Acceptance" segment.
            mURL = "https://login.payhub.example/api/payment/link-search/" + Uri.encode(fragment.searchView.getText().toString().trim()) + "/Payment%20Acceptance";

            // For a search of "shop 12", the logged URL ends in
            // "/link-search/shop%2012/Payment%20Acceptance".
            Log.e(TransactionFragment.TAG, "mURL: " + mURL);
            if (NetworkUtils.isNetworkAvailable(TransactionFragment.context)) {
                // Unlike the other requests in this package, the body here is null rather than an
                // empty string.
                ApiClient.request(TransactionFragment.context, mURL, 0, null,
                        mParams, headers, new LinkSearchCallback(fragment));
            } else {
                // The error layout replaces the list only while the shimmer is still running;
                // otherwise the current view is left as it is.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(TransactionFragment.context.getResources()
                                    .getDrawable(R.drawable.ic_no_internet),
                            TransactionFragment.context.getResources()
                                    .getString(R.string.no_internet),
                            TransactionFragment.context.getResources()
                                    .getString(R.string.Please_check_your_internet_settings));
                }
                // The refresh spinner is stopped in both failure paths, whether or not the shimmer
                // was running.
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending, including a failed read of the search
            // field, lands here and shows the generic error instead of the no-internet one.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(TransactionFragment.context.getResources()
                                .getDrawable(R.drawable.ic_warning),
                        TransactionFragment.context.getResources()
                                .getString(R.string.Error_Occurred),
                        TransactionFragment.context.getResources()
                                .getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
