package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the successful and error response from a transaction request.
 */
public class MPosSaleListResponseHandler implements ResponseCallback {
    public final HistoryFragment owner;

    public MPosSaleListResponseHandler(HistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied before parsing, so every path below, including errors and
        // exceptions, starts from empty lists.
        owner.transactions.clear();
        owner.filteredTransactions.clear();
        try {
            // A null or empty body is treated as "no data", not as an error.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccessResponse(response)) {
                    // This assigns a new list object rather than filling the old one;
                    // filteredTransactions keeps its identity and is refilled below.
                    owner.transactions = ResponseParser.parseTransactionItems(response, "Mosambee");

                    // If parsing returns null, this size() call throws; the catch below then shows
                    // the generic error state.
                    if (owner.transactions.size() > 0) {
                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.historyAdapter.notifyDataSetChanged();
                        // The panels switch only while the shimmer is still running. On later
                        // responses with the shimmer already stopped, only the refresh spinner is
                        // cleared and the visible panels stay as they were.
                        if (owner.shimmerView.isShimmerStarted()) {
                            owner.shimmerView.stopShimmer();
                            owner.shimmerView.setVisibility(View.GONE);

                            owner.errorLayout.setVisibility(View.GONE);
                            owner.historyList.setVisibility(View.VISIBLE);
                        }
                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (owner.shimmerView.isShimmerStarted()) {
                            owner.shimmerView.stopShimmer();
                            owner.shimmerView.setVisibility(View.GONE);

                            owner.historyList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showMessage(HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), HistoryFragment.appContext.getResources().getString(R.string.No_Data_Found), HistoryFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (owner.refreshLayout.isRefreshing()) {
                            owner.refreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    String error = ResponseParser.getErrorMessage(response);
                    // A failure response without a readable message shows the generic error text.
                    if (error == null) {
                        error = HistoryFragment.appContext.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(HistoryFragment.tag, "onSuccess: " + error);
                    if (owner.shimmerView.isShimmerStarted()) {
                        owner.shimmerView.stopShimmer();
                        owner.shimmerView.setVisibility(View.GONE);

                        owner.historyList.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showMessage(HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), HistoryFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
                    }
                    if (owner.refreshLayout.isRefreshing()) {
                        owner.refreshLayout.setRefreshing(false);
                    }
                }
            } else {
                Log.e(HistoryFragment.tag, "onSuccess: null response");
                if (owner.shimmerView.isShimmerStarted()) {
                    owner.shimmerView.stopShimmer();
                    owner.shimmerView.setVisibility(View.GONE);

                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showMessage(HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), HistoryFragment.appContext.getResources().getString(R.string.No_Data_Found), HistoryFragment.appContext.getResources().getString(R.string.no_data));
                }
                if (owner.refreshLayout.isRefreshing()) {
                    owner.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (owner.shimmerView.isShimmerStarted()) {
                owner.shimmerView.stopShimmer();
                owner.shimmerView.setVisibility(View.GONE);

                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                // Unlike the other branches, this subtitle comes from the fragment's own
                // resources, not from appContext.
                owner.showMessage(HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), HistoryFragment.appContext.getResources().getString(R.string.Error_Occurred), owner.getResources().getString(R.string.something_wrong));
            }
            if (owner.refreshLayout.isRefreshing()) {
                owner.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, HistoryFragment.tag);
        // A null error shows the generic error text.
        if (error == null) {
            error = HistoryFragment.appContext.getResources().getString(R.string.something_wrong);
        }
        if (owner.shimmerView.isShimmerStarted()) {
            owner.shimmerView.stopShimmer();
            owner.shimmerView.setVisibility(View.GONE);

            owner.historyList.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showMessage(HistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), HistoryFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }
        if (owner.refreshLayout.isRefreshing()) {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
