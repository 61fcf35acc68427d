package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Refills the fragment's transaction lists from a list response and switches between the list,
 * no-data and error views. The refresh indicator is stopped on every path where the views change.
 */
public class MicroAtmTransactionListResponseCallback implements ResponseCallback {

    public final MicroAtmTransactionFragment fragment;

    public MicroAtmTransactionListResponseCallback(MicroAtmTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied first, so the error paths below leave no stale rows behind.
        fragment.transactions.clear();
        fragment.filteredTransactions.clear();
        fragment.adapter.notifyDataSetChanged();
        try {
            // Null and empty responses fall through to the same no-data screen used for an empty
            // result.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    // The list is replaced by the parsed result. Only filteredTransactions is
                    // copied into and then announced to the adapter.
                    fragment.transactions = ResponseParser.parseTransactions(response, "Fingpay");
                    if (fragment.transactions.size() > 0) {
                        fragment.filteredTransactions.addAll(fragment.transactions);
                        fragment.adapter.notifyDataSetChanged();
                        // The view swap runs only when shimmerLayout.isShimmerStarted() returns true. The refresh
                        // indicator is stopped either way.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.VISIBLE);
                        }
                        SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), MicroAtmTransactionFragment.context.getResources().getString(R.string.No_Data_Found), MicroAtmTransactionFragment.context.getResources().getString(R.string.no_data));
                        }
                        SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    }
                } else {
                    String str1 = ResponseParser.getErrorMessage(response);
                    // A null message is replaced by the generic error text.
                    if (str1 == null) str1 = MicroAtmTransactionFragment.context.getResources().getString(R.string.something_wrong);
                    Log.e(MicroAtmTransactionFragment.TAG, "onSuccess: " + str1);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.historyList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), MicroAtmTransactionFragment.context.getResources().getString(R.string.Error_Occurred), str1);
                    }
                    SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                    if (swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                }
            } else {
                Log.e(MicroAtmTransactionFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), MicroAtmTransactionFragment.context.getResources().getString(R.string.No_Data_Found), MicroAtmTransactionFragment.context.getResources().getString(R.string.no_data));
                }
                SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), MicroAtmTransactionFragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, MicroAtmTransactionFragment.TAG);
        // A null error shows the generic error text.
        if (error == null) error = MicroAtmTransactionFragment.context.getResources().getString(R.string.something_wrong);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.historyList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(MicroAtmTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), MicroAtmTransactionFragment.context.getResources().getString(R.string.Error_Occurred), error);
        }
        SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
    }
}
