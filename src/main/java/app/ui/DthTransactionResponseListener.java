package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import core.shared.ui.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Handles the transaction list response. Every branch ends by releasing the refresh spinner when
 * the g flag is set, so a pull-to-refresh gesture is let go whatever the outcome.
 */
public class DthTransactionResponseListener implements ResponseCallback {
    public final DthTransactionFragment fragment;

    public DthTransactionResponseListener(DthTransactionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String response) {
        // Cleared before any parsing, so every outcome below, including the exception path, starts
        // from an empty filtered list.
        fragment.filteredTransactions.clear();
        try {
            // An empty string is handled like null: both fall through to the "no data" panel.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ",response);
                if (ResponseParser.isSuccess(response)) {
                    // items is replaced wholesale. filteredTransactions then gets the same elements, so
                    // filtering can narrow filteredTransactions while items keeps the full set.
                    fragment.items = ResponseParser.parseRecords(response);
                    if (fragment.items.size() > 0) {
                        fragment.filteredTransactions.addAll(fragment.items);
                        fragment.adapter.notifyDataSetChanged();
                        // The panel swap runs only when shimmerLayout.isShimmerStarted() holds; otherwise the
                        // current visibility is left as it is.
                        if(fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        if(fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), DthTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found), DthTransactionFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // If no message can be read, this branch shows the something_wrong text instead.
                    String type = ResponseParser.getErrorMessage(response);
                    if (type == null) type = DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                    Log.e(DthTransactionFragment.logTag, "onSuccess: " + type);
                    if(fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), type);
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                Log.e(DthTransactionFragment.logTag, "onSuccess: null response");
                if(fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), DthTransactionFragment.appContext.getResources().getString(R.string.no_data), DthTransactionFragment.appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or view updates lands here and shows the generic warning
            // panel.
            e.printStackTrace();
            if(fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logError("onErrorResponse: ", response, DthTransactionFragment.logTag);
        // A null error shows the something_wrong text instead.
        if (response == null) response = DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
        if(fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), response);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
