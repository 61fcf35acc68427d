/*
 * Fills a FieldFragment's transaction list from the top-transactions reply and decides which of
 * the list, the shimmer and the error layout is visible. onSuccess parses the body with the
 * fragment's gson, replaces filteredTransactions and refills transactions. It then chooses the
 * list, a no-data state or an error state from statusCode and the item count. onError shows the
 * error text. Layouts change only while the shimmer is started.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import in.lorvitor.app.R;

import app.model.TransactionResponse;
import app.util.ResponseCallback;
import app.util.AppUtils;

public class TopTransactionResponseListener implements ResponseCallback
{
    private final FieldFragment fragment;

    public TopTransactionResponseListener(FieldFragment fragment)
    {
        this.fragment = fragment;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String response)
    {
        AppUtils.logError("getTopTransaction onSuccess: ", response, fragment.tag);
        // Both lists are cleared before parsing, so the old rows are gone whatever the reply
        // holds.
        if (fragment.transactions != null)
        {
            fragment.transactions.clear();
            fragment.filteredTransactions.clear();
        }

        TransactionResponse result = fragment.gson.fromJson(response, TransactionResponse.class);
        if (result.data != null)
        {
            // filteredTransactions now refers to the parsed list object, and transactions gets its
            // elements through addAll below.
            fragment.filteredTransactions = result.data.items;
        }
        // Stopped before the status is checked, for every reply that parses.
        if (fragment.swipeRefresh.isRefreshing())
        {
            fragment.swipeRefresh.setRefreshing(false);
        }
        if (result.data != null)
        {
            fragment.transactions.addAll(fragment.filteredTransactions);
        }
        // The adapter is notified before the status check, so the new or emptied list is shown
        // even when statusCode is not 200.
        fragment.adapter.notifyDataSetChanged();
        // 200 with items shows the list, and 200 with none shows no data. Any other code shows the
        // error state with an empty subtitle.
        if (result.statusCode == 200)
        {
            if (fragment.transactions.size() > 0)
            {
                fragment.adapter.notifyDataSetChanged();

                if (fragment.shimmerLayout.isShimmerStarted())
                {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.VISIBLE);
                }

                if (fragment.swipeRefresh.isRefreshing())
                {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
            else
            {
                if (fragment.shimmerLayout.isShimmerStarted())
                {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
                }

                if (fragment.swipeRefresh.isRefreshing())
                {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        }
        else
        {
            if (fragment.shimmerLayout.isShimmerStarted())
            {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), "");
            }

            if (fragment.swipeRefresh.isRefreshing())
            {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String errorMsg)
    {
        // Unlike onSuccess, the lists are not cleared here, so rows from an earlier load remain.
        AppUtils.logError("getTopTransaction onError: ", errorMsg, fragment.tag);
        if (fragment.shimmerLayout.isShimmerStarted())
        {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.historyList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorMsg);
        }

        if (fragment.swipeRefresh.isRefreshing())
        {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
