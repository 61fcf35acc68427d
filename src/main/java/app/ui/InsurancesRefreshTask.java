/*
 * Searches for a customer's insurances. The trimmed text of the fragment's search field becomes a
 * path segment between customerInsurancesUrl and /Insurances. The request carries the saved bearer
 * token, and its reply goes to TransactionListCallback2. When there is no network, or building the
 * request throws, the task shows an error panel itself.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class InsurancesRefreshTask implements Runnable {
    private final TransactionHistoryFragment activity;
    public InsurancesRefreshTask(TransactionHistoryFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The keyword is read outside the try. For example, "9876" gives customerInsurancesUrl +
        // "9876/Insurances", and an empty field gives customerInsurancesUrl + "/Insurances".
        String searchKeyword = activity.searchView.getText().toString().trim();
        try {
            new SessionManager(TransactionHistoryFragment.appContext);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            String mURL = ApiUrls.customerInsurancesUrl + searchKeyword + "/Insurances";
            Log.e(TransactionHistoryFragment.TAG, "mURL: " + mURL);
            // appContext is a static field of the fragment class. It supplies the context for the
            // network check, the request and every resource lookup except one string in the catch.
            if (NetworkUtils.isNetworkAvailable(TransactionHistoryFragment.appContext)) {
                ApiClient.sendRequest(TransactionHistoryFragment.appContext, mURL, 0, "", params, headers,
                        new TransactionListCallback2(activity));
            } else {
                // The shimmer is swapped for the error panel only while shimmerLayout.isShimmerStarted() holds.
                // The swipe indicator is stopped either way, so a pull never stays spinning.
                if (activity.shimmerLayout.isShimmerStarted()) {
                    activity.shimmerLayout.stopShimmer();
                    activity.shimmerLayout.setVisibility(View.GONE);
                    activity.historyList.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            TransactionHistoryFragment.appContext.getResources().getString(R.string.no_internet),
                            TransactionHistoryFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }

                // stopping swipe refresh
                if (activity.swipeRefresh.isRefreshing()) activity.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // If building the request throws, the user gets the generic warning panel instead of
            // the no-internet one.
            e.printStackTrace();
            if (activity.shimmerLayout.isShimmerStarted()) {
                activity.shimmerLayout.stopShimmer();
                activity.shimmerLayout.setVisibility(View.GONE);
                activity.historyList.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                // The last string here is read through the fragment's own resources, not through
                // appContext.
                activity.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        TransactionHistoryFragment.appContext.getResources().getString(R.string.Error_Occurred),
                        activity.getResources().getString(R.string.something_wrong));
            }

            // stopping swipe refresh
            if (activity.swipeRefresh.isRefreshing()) activity.swipeRefresh.setRefreshing(false);
        }
    }
}
