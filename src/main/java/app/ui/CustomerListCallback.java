package app.ui;

import android.util.Log;
import android.view.View;

import app.common.CommonUtils;
import app.model.CashCollectionInfo;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Handles the transaction history reply for TransactionsFragment. Each outcome stops the
 * refresh animation and, when the shimmerLayout.isShimmerStarted() check passes, swaps the shimmer for either the
 * list or the error layout.
 */
public class CustomerListCallback implements ResponseCallback {
    public final TransactionsFragment owner;

    public
    CustomerListCallback(TransactionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // The list is cleared before any checks and the adapter is notified. Only the non-empty
        // success path refills it.
        owner.transactions.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            // Unlike a trim check, a body of only spaces passes here and goes to the parser.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    // The parsed items are copied into transactions with addAll.
                    // filteredTransactions and transactions stay separate list objects.
                    owner.filteredTransactions = ResponseParser.list(response, CashCollectionInfo.class);
                    if (owner.filteredTransactions.size() > 0) {
                        owner.transactions.addAll(owner.filteredTransactions);
                        owner.adapter.notifyDataSetChanged();
                        // The layout switch sits inside this check. When the check is false, only
                        // the data and the refresh state change.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }
                        /* Stop swipe to refresh animation if it was running */
                        if (owner.swipeRefreshLayout.isRefreshing()) {
                            owner.swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        /* Stop Shimmer Effect if Transactions list is empty */
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            // An empty success reply shows the no-data icon and messages, not the
                            // warning icon.
                            owner.showError(owner.getResources().getDrawable(R.drawable.ic_no_data),
                                    TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                    owner.getResources().getString(R.string.no_data));
                        }
                        /* Stop swipe to refresh animation if it was running */
                        if (owner.swipeRefreshLayout.isRefreshing()) {
                            owner.swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    /* Stop Shimmer Effect if encountered API or Network Error */
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    // A failure reply without a message falls back to the generic message.
                    if (errorMessage == null) {
                        errorMessage = owner.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(TransactionsFragment.TAG, "onSuccess: " + errorMessage);
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        // The server's own error text becomes the description under the "Error
                        // Occurred" title.
                        owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning),
                                TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                errorMessage);
                    }
                    /* Stop swipe to refresh animation if it was running */
                    if (owner.swipeRefreshLayout.isRefreshing()) {
                        owner.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            } else {
                // A null or empty body is treated like an empty list and shows the no-data screen.
                Log.e(TransactionsFragment.TAG, "onSuccess: null response");
                /* Stop Shimmer Effect if the response is empty */
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.getResources().getDrawable(R.drawable.ic_no_data),
                            TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found),
                            TransactionsFragment.appContext.getResources().getString(R.string.no_data));
                }
                /* Stop swipe to refresh animation if it was running */
                if (owner.swipeRefreshLayout.isRefreshing()) {
                    owner.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception ex) {
            // Exceptions from parsing or the view updates fall back to the warning screen with the
            // generic message.
            ex.printStackTrace();
            /* Stop Shimmer Effect if Exception was occurred */
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning),
                        TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
                        owner.getResources().getString(R.string.something_wrong));
            }
            /* Stop swipe to refresh animation if it was running */
            if (owner.swipeRefreshLayout.isRefreshing()) {
                owner.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        CommonUtils.logError("onErrorResponse: ", error, TransactionsFragment.TAG);
        // A null error falls back to the generic message.
        if (error == null) {
            error = owner.getResources().getString(R.string.something_wrong);
        }
    /* Stop Shimmer Effect if encountered API or Network Error */
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning),
                    TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    error);
        }
        /* Stop swipe to refresh animation if it was running */
        if (owner.swipeRefreshLayout.isRefreshing()) {
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
