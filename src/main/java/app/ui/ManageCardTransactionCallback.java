package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.common.AppUtils;
import app.model.TransactionResponse;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

/**
 * Handles the FieldFragment top-transactions reply. It fills both lists and switches among the
 * list, no-data and error states, and stops the refresh indicator on every path.
 */
public class ManageCardTransactionCallback implements ResponseCallback {
    public final FieldFragment owner;

    public ManageCardTransactionCallback(FieldFragment owner) {
        this.owner = owner;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String response) {
        AppUtils.logError("getTopTransaction onSuccess: ", response, owner.tag);
        // Both lists are cleared only when transactions is non-null.
        if (this.owner.transactions != null) {
            owner.transactions.clear();
            owner.filteredTransactions.clear();
        }
        TransactionResponse transactionModel = owner.gson.fromJson(response, TransactionResponse.class);
        // filteredTransactions becomes the parsed list itself when the reply carries one. The addAll
        // below copies its entries into transactions, so the two are separate lists with the same items.
        if (transactionModel.data != null && transactionModel.data.items != null) {
            owner.filteredTransactions = transactionModel.data.items;
        }

        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
        // Rows are added and the adapter notified before statusCode is read, so they are in place
        // whatever the code turns out to be.
        owner.transactions.addAll(owner.filteredTransactions);
        owner.adapter.notifyDataSetChanged();

        // A 200 with rows shows the list, and a 200 with none shows no-data. Any other code shows
        // the error state with an empty subtitle.
        if (transactionModel.statusCode == 200) {

            if (owner.transactions.size() > 0) {
                owner.adapter.notifyDataSetChanged();
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.VISIBLE);
                }
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            } else {
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().
                            getDrawable(R.drawable.ic_no_data), owner.context.getResources().getString(R.string.No_Data_Found),
                            owner.context.getResources().getString(R.string.no_data));
                }
                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }

            }
        } else {
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.context.getResources().
                        getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred), "");
            }

            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }

        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String msg) {
        AppUtils.logError("getTopTransaction onError: ", msg, this.owner.tag);
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.historyList.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            FieldFragment fieldFragment = this.owner;
            FieldFragment fieldFragment2 = this.owner;
            fieldFragment.showError(fieldFragment2.context.getResources().
                            getDrawable(R.drawable.ic_warning),
                    this.owner.context.getResources().getString(R.string.Error_Occurred), msg);
        }
        if (this.owner.swipeRefresh.isRefreshing()) {
            this.owner.swipeRefresh.setRefreshing(false);
        }
    }
}
