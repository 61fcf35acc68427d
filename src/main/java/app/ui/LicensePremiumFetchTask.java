/*
 * Requests transaction history for the text in ReportFragment's search field under the LIC Premium
 * path and hands the reply to InsuranceListCallback. run builds a bearer Authorization header from
 * the session token and an empty parameter map, then sends only when the network check passes.
 * When offline or on any exception, it stops an active refresh spinner and, if the shimmer
 * placeholder is still running, swaps both shimmer and list for the error layout with a matching
 * message.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

public class LicensePremiumFetchTask implements Runnable {

    public final ReportFragment owner;

    public LicensePremiumFetchTask(ReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Constructed with the context before the static token lookup below; the instance
            // itself is not kept.
            new SessionManager(owner.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> params = new HashMap<>();
            // Trimming comes before encoding: search text " AB 12 " becomes "AB 12", Uri.encode
            // turns it into "AB%2012", and "/LIC%20Premium" follows with its space already
            // encoded.
            String mURL = ApiUrls.transactionHistoryUrl + Uri.encode(owner.searchView.getText().toString().trim()) + "/LIC%20Premium";
            Log.e(owner.tag, "mURL: " + mURL);

            // When NetworkUtils.isNetworkAvailable returns false, no request is sent and the no-internet state is shown
            // instead.
            if (NetworkUtils.isNetworkAvailable(owner.context)) {
                ApiClient.sendRequest(owner.context, mURL, 0, null, params, headers,
                        new InsuranceListCallback(this.owner));
            } else {
                // The list is replaced by the error layout only when shimmerLayout.isShimmerStarted() is true;
                // otherwise the current list stays visible.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_internet),
                            owner.context.getResources().getString(R.string.no_internet),
                            owner.context.getResources().getString(R.string.Please_check_your_internet_settings));
                }

                // Checked separately from the shimmer, so a pull-to-refresh started while the list
                // was already visible still stops spinning.
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Same cleanup as the offline branch, but with the warning icon and generic error
            // text; again the list is replaced only while the shimmer is still running.
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred),
                        owner.context.getResources().getString(R.string.something_wrong));
            }

            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
