/*
 * Handles the reply to a transaction-history request. onSuccess first empties records and
 * filteredRecords, then fills both from the parsed LicResponse list. It shows the no-data or error
 * panel when the list or body is empty, the parse throws, or ResponseParser reports a failure.
 * onError shows the error panel with the given text. Views change only while the shimmer is
 * running, and each branch ends by stopping any pull-to-refresh indicator.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import app.model.LicResponse;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Fills TransactionHistoryFragment's lists from the response. It switches between the shimmer
 * placeholder, the list and the error view.
 */
public class TransactionListCallback2 implements ResponseCallback {
    /**
     * The fragment whose lists, adapter and views this callback updates.
     */
    public final TransactionHistoryFragment fragment;

    public TransactionListCallback2(TransactionHistoryFragment frag) {
        fragment = frag;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied and the adapter refreshed before parsing. Old rows disappear even
        // when the reply turns out to be a failure.
        fragment.records.clear();
        fragment.filteredRecords.clear();
        fragment.adapter.notifyDataSetChanged();
        try {
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    LicResponse res = fragment.gson.fromJson(response, LicResponse.class);
                    // records is replaced by the parsed list itself, while filteredRecords keeps
                    // its own instance and receives a copy of the entries. If the list is null,
                    // size() throws and the catch block shows the error panel.
                    fragment.records = res.data.list;
                    if (fragment.records.size() > 0) {
                        fragment.filteredRecords.addAll(fragment.records);
                        fragment.adapter.notifyDataSetChanged();
                        // The list is shown only if the shimmer is still running. If the shimmer
                        // has already stopped, the visibility stays unchanged and only the adapter
                        // refresh takes effect.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.VISIBLE);
                        }
                        // The refresh indicator is stopped on every branch, so a pull-to-refresh
                        // never spins forever.
                        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
                    } else {
                        // A successful reply with zero entries shows the no-data panel rather than
                        // an empty list.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), fragment.appContext.getResources().getString(R.string.No_Data_Found), fragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
                    }

                } else {
                    // A failed reply shows the error panel with the parsed message.
                    String wrongResponse = ResponseParser.getErrorMessage(response);
                    // With no error message, the something_wrong text is shown instead.
                    if (wrongResponse == null) wrongResponse = fragment.appContext.getResources().getString(R.string.something_wrong);
                    Log.e(fragment.TAG, "onSuccess: " + wrongResponse);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.historyList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), fragment.appContext.getResources().getString(R.string.Error_Occurred), wrongResponse);
                    }
                    if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);

                }
            } else {
                // A null or empty body counts as no data, not as an error.
                Log.e(fragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), fragment.appContext.getResources().getString(R.string.No_Data_Found), fragment.appContext.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Catches Gson parse errors and missing data or list fields, then shows the generic
            // error panel.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), fragment.appContext.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);

        }
    }

    @Override
    public void onError(String error) {
        // The error is logged before it is replaced, so a null error appears as "null" in the log.
        Log.e(fragment.TAG, "onErrorResponse: " + error);
        // A null error shows the something_wrong text instead.
        if (error == null) error = fragment.appContext.getResources().getString(R.string.something_wrong);
        // As in onSuccess, the error panel appears only if the shimmer is still running; otherwise
        // only the refresh indicator is stopped.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.historyList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.appContext.getResources().getDrawable(R.drawable.ic_warning), fragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }
        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);

    }
}
