package app.ui;

import android.net.Uri;
import android.view.View;

import app.config.ApiUrls;
import app.util.ApiClient;
import app.util.SessionManager;

import common.network.NetworkUtils;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.HashMap;

/**
 * Loads the merchant loan transactions for the entered search text, or shows an
 * error when no network is available.
 */

public class MerchantLoanTransactionTask implements Runnable {

    /**
     * Its context, search field and views are read when run() executes, so the task must run after
     * the fragment's views are bound.
     */
    public final MerchantLoanTransactionFragment owner;

    public MerchantLoanTransactionTask(MerchantLoanTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            new SessionManager(owner.context);
            HashMap<String, String> headerInfo = new HashMap<>();
            headerInfo.put("Authorization", "Bearer " + SessionManager.getToken());
            HashMap<String, String> params = new HashMap<>();
            // Trimmed search text goes straight after the base URL with no separator. Empty text
            // gives base + "/MerchantLoan".
            String URL = ApiUrls.transactionSearchUrl + Uri.encode(owner.searchView.getText().toString().trim()) +
                    "/MerchantLoan";
            // With no network, no request is sent. The error view appears only if the shimmer was
            // running, and the spinner is always stopped.
            if (NetworkUtils.isNetworkAvailable(owner.context))
                ApiClient.request(owner.context, URL, 0, "", params, headerInfo,
                        new MerchantLoanTransactionResponseHandler(owner));
            else {
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.transactionsList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                            owner.context.getResources().getString(R.string.Error_Occurred),
                            owner.getResources().getString(R.string.something_wrong));

                }
                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the views stay in whatever state they were in.
            AppUtils.logException(e, AppUtils.buildLogMessage("getTopTransaction: "), owner.tag);
        }
    }

}
