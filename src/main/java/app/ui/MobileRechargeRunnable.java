/*
 * Runs one request for the mobile-recharge transactions that match the owner's search text and
 * routes the reply to MobileTransactionListResponseCallback. The URL is MOBILE_RECHARGE_URL, then
 * the trimmed text as typed, then "/Mobile%20Recharge", sent with a Bearer token header and an
 * empty parameter map. It reads ItemListFragment's static appContext and TAG, and the owner's
 * search field, shimmer, list, error panel and refresh layout. When offline or on an exception, it
 * changes those views itself instead of leaving them to the callback.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import app.util.ApiClient;
import app.util.SessionManager;

import java.util.HashMap;

/**
 * Delayed task that loads mobile-recharge transactions for ItemListFragment's trimmed search
 * text.
 */
public class MobileRechargeRunnable implements Runnable {
    /**
     * The fragment whose search text is read and whose views are updated; it is fixed at
     * construction.
     */
    public final ItemListFragment owner;

    public MobileRechargeRunnable(ItemListFragment transactionFragment) {
        this.owner = transactionFragment;
    }

    @Override
    public void run() {
        ItemListFragment transactionFragment = this.owner;
        try {
            new SessionManager(ItemListFragment.appContext);
            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> hashMap2 = new HashMap();
            StringBuilder sb = new StringBuilder();
            sb.append(ApiUrls.MOBILE_RECHARGE_URL);
            // The text is trimmed but not percent-encoded, so "98 12" goes into the path with a
            // raw space. Empty text leaves the base URL followed directly by "/Mobile%20Recharge".
            sb.append(transactionFragment.searchView.getText().toString().trim());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("/Mobile%20Recharge");
            sb.append(sb2.toString());
            String str = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("mURL: ");
            sb3.append(str);
            Log.e(ItemListFragment.TAG, sb3.toString());
            if (NetworkUtils.isNetworkAvailable(ItemListFragment.appContext)) {
                // The fourth argument is null here, where the other loaders shown pass "". From
                // this call on, the callback settles the shimmer and spinner.
                ApiClient.request(ItemListFragment.appContext, str, 0,
                        null,
                        hashMap2, hashMap,
                        new MobileTransactionListResponseCallback(transactionFragment));
            } else {
                // When NetworkUtils.isNetworkAvailable is false, the no-internet panel is shown, only if shimmerLayout.isShimmerStarted()
                // holds. The spinner is always stopped.
                if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                    transactionFragment.shimmerLayout.stopShimmer();
                    transactionFragment.shimmerLayout.setVisibility(View.GONE);
                    transactionFragment.recyclerView.setVisibility(View.GONE);
                    transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    transactionFragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), ItemListFragment.appContext.getResources().getString(R.string.no_internet), ItemListFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (transactionFragment.swipeRefresh.isRefreshing()) {
                    transactionFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request shows the warning panel, under
            // the same shimmer-running condition as the offline branch, and stops the spinner.
            e.printStackTrace();
            if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                transactionFragment.shimmerLayout.stopShimmer();
                transactionFragment.shimmerLayout.setVisibility(View.GONE);
                transactionFragment.recyclerView.setVisibility(View.GONE);
                transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                transactionFragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), ItemListFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (transactionFragment.swipeRefresh.isRefreshing()) {
                transactionFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
