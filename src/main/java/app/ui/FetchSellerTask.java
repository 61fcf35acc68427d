/*
 * Searches online sellers using the text in the host's search view. The trimmed text is
 * URL-encoded and placed between the seller base URL and /OnlineSeller. The request goes out with
 * the session bearer token, and the reply is passed to a TopTransactionCallback. When offline, it
 * swaps a running shimmer for the error panel and ends any swipe refresh.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;
import common.AppUtils;
import network.NetworkUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

public class FetchSellerTask implements Runnable {
    public final SellerFragment host;

    public FetchSellerTask(SellerFragment sellerFragment) {
        this.host = sellerFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        SellerFragment sellerFragment = this.host;
        Activity activity = SellerFragment.activity;
        try {
            new SessionManager(sellerFragment.context);
            HashMap headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Searching for "ab c" puts ab%20c in the path, because Uri.encode escapes the space.
            // An empty search gives the base URL followed directly by /OnlineSeller.
            String url = ApiUrls.ONLINE_SELLER_URL + Uri.encode(sellerFragment.searchView.getText().toString().trim()) + "/OnlineSeller";
            if (NetworkUtils.isNetworkAvailable(sellerFragment.context)) {
                ApiClient.sendRequest(sellerFragment.context, url, 0, "", params, headers, new TopTransactionCallback(sellerFragment));
            } else {
                // The error panel appears only if the shimmer was still running. Otherwise the
                // list already on screen stays visible.
                if (sellerFragment.shimmerLayout.isShimmerStarted()) {
                    sellerFragment.shimmerLayout.stopShimmer();
                    sellerFragment.shimmerLayout.setVisibility(View.GONE);
                    sellerFragment.recyclerView.setVisibility(View.GONE);
                    sellerFragment.errorLayout.setVisibility(View.VISIBLE);
                    sellerFragment.showError(sellerFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                            sellerFragment.context.getResources().getString(R.string.Error_Occurred),
                            sellerFragment.getResources().getString(R.string.something_wrong));
                }
                // The refresh spinner is stopped whether or not the shimmer was running, so an
                // offline pull-to-refresh does not keep spinning.
                SwipeRefreshLayout swipeRefreshLayout = sellerFragment.swipeRefresh;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            String tag = sellerFragment.tag;
            AppUtils.logError(e, AppUtils.newStringBuilder("getTopTransaction: "), tag);
        }
    }
}
