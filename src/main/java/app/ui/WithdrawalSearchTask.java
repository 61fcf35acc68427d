/*
 * Runs a withdrawal transaction search for the text in WithdrawTransactionHistoryFragment's search
 * field. It builds a bearer token header and a search URL, then either sends a request whose reply
 * goes to TopTransactionsResponseHandler or shows the offline error state. Exceptions are logged
 * and not rethrown.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.config.ApiUrls;
import app.network.NetworkUtils;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class WithdrawalSearchTask implements Runnable {

    public final WithdrawTransactionHistoryFragment fragment;

    public WithdrawalSearchTask(WithdrawTransactionHistoryFragment wthFragment) {
        this.fragment = wthFragment;
    }

    @Override
    public void run() {
        WithdrawTransactionHistoryFragment wthFragment = fragment;
        try {

            SessionManager sessionManager = new SessionManager(wthFragment.context);
            HashMap<String, String> headers=new HashMap<>();
            // The token comes from the static SessionManager.getToken(), and "Bearer " plus the
            // token forms the header value.
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            // No request parameters are sent; the query travels in the URL path.
            HashMap<String, String> params = new HashMap<>();
            // The trimmed, encoded query goes between the search URL and "/Withdrawal", so "TX12 " becomes
            // TRANSACTION_SEARCH_URL + "TX12/Withdrawal".
            String api = ApiUrls.TRANSACTION_SEARCH_URL + Uri.encode(wthFragment.searchView.getText().toString().trim())+"/Withdrawal";

            System.out.println("Search api mUrl:" + api);

            // When offline, the error layout replaces the list and shimmer only if
            // shimmerLayout.isShimmerStarted() holds, but the refresh spinner is stopped either way.
            if (NetworkUtils.isConnected(wthFragment.context)) {
                // The request uses method 0, an empty body and empty params, and the reply handler
                // is given the fragment.
                ApiClient.request(wthFragment.context, api, 0, "", params, headers, new TopTransactionsResponseHandler(wthFragment));
            } else {
                if (wthFragment.shimmerLayout.isShimmerStarted()) {
                    wthFragment.shimmerLayout.stopShimmer();
                    wthFragment.shimmerLayout.setVisibility(View.GONE);
                    wthFragment.recyclerView.setVisibility(View.GONE);
                    wthFragment.errorLayout.setVisibility(View.VISIBLE);
                    wthFragment.showError(wthFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                            wthFragment.context.getResources().getString(R.string.Error_Occurred),
                            wthFragment.getResources().getString(R.string.something_wrong));
                }
                SwipeRefreshLayout swipeRefreshLayout = wthFragment.swipeRefreshLayout;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

        } catch (Exception e) {
            // A failure is only logged, prefixed "getTopTransaction: " under the fragment's TAG.
            // The shimmer and refresh spinner are left as they were.
            String str = wthFragment.TAG;
            AppUtils.logError(e, AppUtils.prefixMessage("getTopTransaction: "), str);

        }
    }
}
