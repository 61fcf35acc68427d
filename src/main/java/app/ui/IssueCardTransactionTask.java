package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.common.CommonUtils;
import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.NetworkUtils;
import app.util.SessionManager;

import in.lorvitor.app.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * Searches transactions for the trimmed text in host.searchField under the "Prepaid%20Card" path
 * segment.
 */
public class IssueCardTransactionTask implements Runnable {
    public final TransactionFragment host;

    public IssueCardTransactionTask(TransactionFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void run() {
        TransactionFragment host = this.host;
        Activity activity = TransactionFragment.hostActivity;
        Objects.requireNonNull(host);
        try {
            SessionManager sessionManager = new SessionManager(host.context);

            final HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", "Bearer " + SessionManager.getAuthToken());
            HashMap<String, String> paramsMap = new HashMap<>();
            // The text is encoded as one path segment, so "1234" gives TRANSACTION_SEARCH_URL +
            // "1234/Prepaid%20Card".
            String url = ApiUrls.TRANSACTION_SEARCH_URL + Uri.encode(host.searchField.getText().toString().trim()) + "/Prepaid%20Card";
            if (NetworkUtils.isNetworkAvailable(host.context)) {
                ApiClient.request(host.context, url, 0, "", paramsMap, headerMap, new TopTransactionCallback3(host));
            } else {
                // When offline, the error panel is shown only if shimmerLayout.isShimmerStarted() is true. The
                // refresh spinner is stopped whenever swipeRefresh.isRefreshing() is set.
                if (host.shimmerLayout.isShimmerStarted()) {
                    host.shimmerLayout.stopShimmer();
                    host.shimmerLayout.setVisibility(View.GONE);
                    host.historyList.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    host.showError(host.context.getResources().getDrawable(R.drawable.ic_warning), host.context.getResources().getString(R.string.Error_Occurred), host.getResources().getString(R.string.something_wrong));
                }
                if (host.swipeRefresh.isRefreshing()) {
                    host.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged under host.tag and not rethrown.
            String tag = host.tag;
            CommonUtils.logException(e, CommonUtils.newBuilder("getTopTransaction: "), tag);
        }
    }
}
