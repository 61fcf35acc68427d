/*
 * Runs one request for the prepaid card transactions that match FieldFragment's search text and
 * routes the reply to ManageCardTransactionCallback. The URL is PREPAID_CARD_URL, then the
 * trimmed, percent-encoded text, then "/Prepaid%20Card", sent with a Bearer token header and an
 * empty parameter map. It reads the owner's context, tag, search field, shimmer, history list,
 * error panel and refresh layout.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import app.network.NetworkUtils;

import app.config.ApiUrls;

import in.lorvitor.app.R;

import app.util.ApiClient;
import app.util.SessionManager;
import app.util.AppUtils;

import java.util.HashMap;

public class PrepaidCardRunnable implements Runnable {
    public final FieldFragment owner;

    public PrepaidCardRunnable(FieldFragment manageCardTransactionFragment) {
        this.owner = manageCardTransactionFragment;
    }

    @Override
    public void run() {
        FieldFragment transactionFragment = this.owner;
        try {
            new SessionManager(transactionFragment.context);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Encoding keeps spaces and symbols from breaking the path: "ab 1" becomes "ab%201"
            // before the suffix.
            String mURL = ApiUrls.PREPAID_CARD_URL + Uri.encode(transactionFragment.searchView.getText().toString().trim()) + "/Prepaid%20Card";

            if (NetworkUtils.isNetworkAvailable(this.owner.context)) {
                ApiClient.request( transactionFragment.context, mURL, 0, "", params, headers, new ManageCardTransactionCallback(transactionFragment));
            } else {
                // When offline, the panel shows the generic warning and something_wrong texts
                // rather than a no-internet message, and only while the shimmer is running. The
                // spinner is stopped either way.
                if (transactionFragment.shimmerLayout.isShimmerStarted()) {
                    transactionFragment.shimmerLayout.stopShimmer();
                    transactionFragment.shimmerLayout.setVisibility(View.GONE);
                    transactionFragment.historyList.setVisibility(View.GONE);
                    transactionFragment.errorLayout.setVisibility(View.VISIBLE);
                    transactionFragment.showError(transactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), transactionFragment.context.getResources().getString(R.string.Error_Occurred), transactionFragment.getResources().getString(R.string.something_wrong));
                }
                if (transactionFragment.swipeRefresh.isRefreshing()) {
                    transactionFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // An exception is only logged, under the fragment's tag with a "getTopTransaction: "
            // prefix. The shimmer, list and spinner are left unchanged.
            String str = transactionFragment.tag;
            AppUtils.logError(AppUtils.newBuilder("getTopTransaction: "), e, str);
        }
    }
}
