package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.TopTransactionResponse;
import app.util.ResponseCallback;
import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.ArrayList;

/**
 * Handles the top-transactions response. It replaces the list contents, then shows the list, a
 * no-data panel or a warning panel depending on status and item count.
 */
public class OrderCardTransactionsResponseHandler  implements ResponseCallback {
    public final TopTransactionFragment fragment;
    public OrderCardTransactionsResponseHandler(TopTransactionFragment f) {
        this.fragment = f;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String result) {
        TopTransactionFragment fragmentInstance;
        String response = result;
        AppUtils.logConcat("getTopTransaction onSuccess: ", response, fragment.tag);
        ArrayList<TopTransactionResponse.TransactionData.TopTransactionItem> items = fragment.transactions;
        // Both lists are emptied before parsing so the new response replaces the old rows instead
        // of adding to them.
        if (items != null) {
            items.clear();
            fragment.filteredTransactions.clear();
        }
        TopTransactionResponse tData = fragment.gson.fromJson(response, TopTransactionResponse.class);
        fragmentInstance = fragment;
        // The adapter is notified of the cleared lists before the status is checked.
        SwipeRefreshLayout swipeRefresh = fragmentInstance.swipeRefresh;
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        fragment.adapter.notifyDataSetChanged();
        // There are three outcomes. Status 200 with items shows the list, and status 200 with no
        // items shows the no-data panel. Any other status shows the warning panel.
        if (tData.status == 200) {
            // filteredTransactions is replaced by the parsed list itself, and its elements are
            // then copied into transactions.
            if (tData.data != null) {
                fragmentInstance.filteredTransactions = tData.data.items;
            }
            fragment.transactions.addAll(fragment.filteredTransactions);
            if (fragment.transactions.size() > 0) {
                fragment.adapter.notifyDataSetChanged();
                // Visibility is switched only while shimmerLayout.isShimmerStarted() returns true. Otherwise only
                // the adapter and the refresh state change. The same gate applies in every branch
                // and in onError.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.VISIBLE);
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            } else {
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } else {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                // A non-200 status shows no detail text, only the generic error title.
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), "");
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String result) {
        AppUtils.logConcat("getTopTransaction onError: ", result, fragment.tag);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.transactionList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), result);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

}
