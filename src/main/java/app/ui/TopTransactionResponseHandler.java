package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.util.AppUtils;

import app.model.TopTransactionResponse;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

/**
 * Fills the top transactions list from the parsed response. The list and error views change only
 * when the shimmer check isShimmerStarted() passes; otherwise their visibility is left as it was.
 */
public class TopTransactionResponseHandler implements ResponseCallback {

    public final TopTransactionFragment owner;

    public TopTransactionResponseHandler(TopTransactionFragment topTransactionFragment) {
        owner = topTransactionFragment;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String success) {
        AppUtils.logError("getTopTransaction onSuccess: ", success, owner.tag);
        if (owner.transactions != null) {
            // Old rows are cleared before parsing, so a refresh replaces the list rather than
            // appending to it.
            owner.transactions.clear();
            owner.filteredTransactions.clear();
        }
        // Nothing here catches exceptions. A body that fails to parse propagates out
        // after the clear, with the shimmer and refresh state untouched.
        TopTransactionResponse topTransactionResponse = owner.gson.fromJson(success, TopTransactionResponse.class);
        // When present, filteredTransactions now refers to the parsed list itself; its rows are then
        // copied into transactions.
        if (topTransactionResponse.data != null && topTransactionResponse.data.transactions != null)
            owner.filteredTransactions = topTransactionResponse.data.transactions;

        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);

        owner.transactions.addAll(owner.filteredTransactions);
        owner.adapter.notifyDataSetChanged();

        // Rows are already in the adapter at this point. Only statusCode 200 decides whether the
        // list or an error is shown.
        if (topTransactionResponse.statusCode == 200){
            if (owner.transactions.size() > 0) {
                owner.adapter.notifyDataSetChanged();
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.transactionList.setVisibility(View.VISIBLE);
                }
                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            } else {
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.transactionList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data), owner.context.getResources().getString(R.string.No_Data_Found), owner.context.getResources().getString(R.string.no_data));
                }
                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            }
        }
        else {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.transactionList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                // A non-200 status shows the error with an empty subtitle.
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), owner.context.getResources().getString(R.string.Error_Occurred), "");
            }

            if (owner.swipeRefresh.isRefreshing())
                owner.swipeRefresh.setRefreshing(false);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String error) {
        AppUtils.logError("getTopTransaction onError: ", error, owner.tag);
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.transactionList.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            // The raw error string becomes the subtitle, and the refresh state below is reset even
            // when isShimmerStarted() is false.
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning), owner.context.getResources().getString(R.string.Error_Occurred), error);
        }

        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);
    }
}
