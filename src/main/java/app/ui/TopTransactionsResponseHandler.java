/*
 * Turns the top-transactions API response into the state of WithdrawTransactionHistoryFragment's
 * list screen. onSuccess clears the fragment's two lists and parses the JSON with the fragment's
 * Gson. It then fills the lists and picks the list, a no-data message or a warning. Responses it
 * cannot read are routed to onError, and both methods stop the swipe-refresh indicator. Those
 * views replace the list or loading screen only while the shimmer is running, so a result that
 * arrives with the shimmer stopped leaves visibility as it was.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.gson.JsonParseException;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.model.WithdrawTransactionResponse;
import app.util.ResponseCallback;

public class TopTransactionsResponseHandler implements ResponseCallback {

    public final WithdrawTransactionHistoryFragment fragment;

    public TopTransactionsResponseHandler(WithdrawTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    public void onSuccess(String successResponse) {
        AppUtils.log("getTopTransaction onSuccess: ", successResponse, fragment.TAG);
        // Lists are emptied before parsing, so a failed or empty response leaves both empty rather
        // than showing stale rows.
        if (fragment.transactions != null) {
            fragment.transactions.clear();
            fragment.filteredTransactions.clear();
        }
        WithdrawTransactionResponse topTransactionResponse;
        try {
            // A JSON parse failure is treated like a null result, and both take the same branch
            // below.
            topTransactionResponse = fragment.gson.fromJson(successResponse, WithdrawTransactionResponse.class);
        } catch (JsonParseException e) {
            topTransactionResponse = null;
        }
        // The adapter is notified first so the emptied list is redrawn, then onError runs with an
        // empty message.
        if (topTransactionResponse == null || topTransactionResponse.data == null) {
            fragment.adapter.notifyDataSetChanged();
            onError("");
            return;
        }
        // filteredTransactions is replaced by the response's own list object. transactions keeps
        // its own list and receives the elements added below.
        fragment.filteredTransactions = topTransactionResponse.data.transactions;
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        fragment.transactions.addAll(fragment.filteredTransactions);
        fragment.adapter.notifyDataSetChanged();
        // Status 200 with rows shows the list, and status 200 with zero rows shows the no-data
        // view. Any other status shows the warning with an empty message, even if rows were copied
        // in.
        if (topTransactionResponse.statusCode == 200) {
            if (fragment.transactions.size() > 0) {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) {
                fragment.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            return;
        }
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), "");
        }
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onError(String failureMsg) {
        // failureMsg is passed to showError as its third argument, and calls from onSuccess pass
        // an empty string.
        AppUtils.log("getTopTransaction onError: ", failureMsg, fragment.TAG);
        // As in onSuccess, the error view only replaces the list when shimmerLayout.isShimmerStarted() is true.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), failureMsg);
        }
        if (fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
