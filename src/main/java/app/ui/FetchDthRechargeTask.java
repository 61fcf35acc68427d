/*
 * Runnable that asks the server for recharge information about the subscriber number typed into
 * DthTransactionFragment's search field. It builds a bearer-token header, puts the number into the
 * request path, and if the network is available hands the request to ApiClient with a
 * DthTransactionResponseListener that owns the later view changes. When offline, or if anything
 * throws first, it puts the fragment into the no-internet or generic error state itself. It relies
 * on DthTransactionFragment's static appContext and logTag.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.connectivity.NetworkUtils;
import app.network.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Requests recharge info for the subscriber number typed in DthTransactionFragment and hands the
 * response to DthTransactionResponseListener.
 */
public class FetchDthRechargeTask implements Runnable {
    /**
     * The fragment whose search text is read and whose views are switched on failure.
     */
    public final DthTransactionFragment fragment;

    public FetchDthRechargeTask(DthTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The instance is not kept. The token is read through the static getAuthToken right
            // after it is constructed with appContext.
            new SessionManager(DthTransactionFragment.appContext);
            HashMap<String, String> customHeader = new HashMap<>();
            customHeader.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            // params stays empty because the subscriber number travels in the URL. For example,
            // input " 12 34 " is trimmed to "12 34", and Uri.encode turns it into "12%2034" before
            // "/DTH%20Recharge" is appended.
            HashMap<String, String> params = new HashMap<>();
            // The trimmed subscriber text goes into the path percent-encoded. The fixed suffix is already
            // percent-encoded, with %20 standing for a space.
            String mURL = ApiUrls.RECHARGE_INFO_URL + Uri.encode(fragment.searchView.getText().toString().trim()) + "/DTH%20Recharge";
            Log.e(DthTransactionFragment.logTag, "mURL: " + mURL);

            if (NetworkUtils.isNetworkAvailable(DthTransactionFragment.appContext)) {
                // Success and error results go to DthTransactionResponseListener, which does the
                // view switching for answered requests.
                ApiClient.request(DthTransactionFragment.appContext, mURL, 0, null, params, customHeader, new DthTransactionResponseListener(fragment));
            } else {
                // Offline, no request is made. The view switch is guarded by shimmerLayout.isShimmerStarted(),
                // but the refresh check below runs either way.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet), DthTransactionFragment.appContext.getResources().getString(R.string.no_internet), DthTransactionFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }

        } catch (Exception e) {
            // Any exception while reading the field, building the header or dispatching the
            // request ends here with the generic something_wrong message.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            // The swipe-refresh spinner is cleared whether or not the shimmer was running.
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
