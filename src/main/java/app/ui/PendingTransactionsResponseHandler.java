package app.ui;

import app.model.CashCollectionItem;
import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Fills the pending-transactions fragment from one API response. Each handled outcome sets
 * refreshing to false when swipeRefresh.isRefreshing() is true, so a pull-to-refresh does not keep spinning
 * after a result.
 */
public class PendingTransactionsResponseHandler implements ResponseCallback {

    public final PendingTransactionsFragment fragment;

    public PendingTransactionsResponseHandler(PendingTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are cleared first, so an error or an empty result never leaves rows from an
        // earlier load on screen.
        fragment.transactions.clear();
        fragment.filteredTransactions.clear();
        try {
            // An empty string is treated the same as null and shows the no-data state rather than
            // an error.
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(PendingTransactionsFragment.TAG, "onSuccess: null response");
                // The error view is only swapped in when shimmerLayout.isShimmerStarted() is true; otherwise the
                // views stay as they are.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(
                            PendingTransactionsFragment.appContext.getResources()
                                    .getDrawable(R.drawable.ic_no_data),
                            PendingTransactionsFragment.appContext.getResources()
                                    .getString(R.string.No_Data_Found),
                            PendingTransactionsFragment.appContext.getResources()
                                    .getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
                return;
            }
            Log.e("onSuccessResponse: ", response);
            if (ResponseParser.isSuccess(response)) {
                // The field is replaced with the parser's list. filteredTransactions keeps its own
                // list and receives the same elements below.
                fragment.transactions = ResponseParser.list(response, CashCollectionItem.class);
                if (fragment.transactions.size() > 0) {
                    fragment.filteredTransactions.addAll(fragment.transactions);
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                } else {
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showErrorState(
                                PendingTransactionsFragment.appContext.getResources()
                                        .getDrawable(R.drawable.ic_no_data),
                                PendingTransactionsFragment.appContext.getResources()
                                        .getString(R.string.No_Data_Found),
                                PendingTransactionsFragment.appContext.getResources()
                                        .getString(R.string.no_data));
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                // When getErrorMessage returns null, the something_wrong text is shown instead.
                String errorMessage = ResponseParser.getErrorMessage(response);
                if (errorMessage == null) errorMessage = PendingTransactionsFragment.appContext.getResources().getString(R.string.something_wrong);
                Log.e(PendingTransactionsFragment.TAG, "onSuccess: " + errorMessage);
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(
                            PendingTransactionsFragment.appContext.getResources()
                                    .getDrawable(R.drawable.ic_warning),
                            PendingTransactionsFragment.appContext.getResources()
                                    .getString(R.string.Error_Occurred),
                            errorMessage);
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception exception) {
            // Any exception thrown while parsing lands here and shows the generic something-wrong
            // text instead of a server message.
            exception.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(
                        PendingTransactionsFragment.appContext.getResources()
                                .getDrawable(R.drawable.ic_warning),
                        PendingTransactionsFragment.appContext.getResources()
                                .getString(R.string.Error_Occurred),
                        PendingTransactionsFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.log("onErrorResponse: ", error, PendingTransactionsFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = PendingTransactionsFragment.appContext.getResources().getString(R.string.something_wrong);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(
                    PendingTransactionsFragment.appContext.getResources()
                            .getDrawable(R.drawable.ic_warning),
                    PendingTransactionsFragment.appContext.getResources()
                            .getString(R.string.Error_Occurred),
                    error);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
