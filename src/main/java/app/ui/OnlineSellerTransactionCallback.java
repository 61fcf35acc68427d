package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;

import app.common.AppUtils;
import app.model.TransactionResponse;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

/**
 * Fills the seller's transaction list and switches between the list, empty and error views. Every
 * branch ends the swipe refresh.
 */
public class OnlineSellerTransactionCallback implements ResponseCallback {
    public final SellerFragment owner;

    public OnlineSellerTransactionCallback(SellerFragment owner) {
        this.owner = owner;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String data) {
        AppUtils.logError("getTopTransaction onSuccess: ", data, owner.tag);

        if (owner.transactions != null) {
            owner.transactions.clear();
            // Clears the previous lists. filteredTransactions is then replaced by the parsed list
            // rather than refilled.
            owner.filteredTransactions.clear();
        }

        TransactionResponse items = owner.gson.fromJson(data, TransactionResponse.class);
        owner.filteredTransactions = items.data != null && items.data.transactions != null
                ? items.data.transactions : new ArrayList<>();

        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);

        // Rows are added and the adapter notified before statusCode is checked. The status only
        // decides which of the list, empty or error views becomes visible.
        owner.transactions.addAll(owner.filteredTransactions);
        owner.adapter.notifyDataSetChanged();

        if (items.statusCode == 200) {
            if (owner.transactions.size() > 0) {
                owner.adapter.notifyDataSetChanged();

                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                }

                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            } else {
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);

                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                            owner.context.getResources().getString(R.string.No_Data_Found),
                            owner.context.getResources().getString(R.string.no_data));
                }

                if (owner.swipeRefresh.isRefreshing())
                    owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                // A non-200 status shows the error title with an empty subtitle.
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred), "");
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
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);

            // The error text from the client becomes the subtitle as given.
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred), error);
        }

        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);
    }
}
