/*
 * Fills a seller fragment's transaction list from a server reply and picks which panel to show.
 * onSuccess empties both transaction lists, parses the reply with the fragment's Gson, merges any
 * returned items into transactions and notifies the adapter. It then uses statusCode and the list
 * size to choose between the list, a no-data panel and an error panel. onError shows the error
 * text in the error panel. Panels switch only while the shimmer is running, and each path stops
 * the refresh spinner.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import in.lorvitor.app.R;

import app.model.TransactionResponse;
import app.util.ResponseCallback;

import common.util.AppUtils;

import java.util.ArrayList;

public class TopTransactionCallback implements ResponseCallback {
    public final SellerFragment fragment;

    public TopTransactionCallback(SellerFragment sellerFragment) {
        this.fragment = sellerFragment;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    public void onSuccess(String str) {
        AppUtils.logMessage("getTopTransaction onSuccess: ", str, this.fragment.tag);
        ArrayList<TransactionResponse.TransactionData.OnlineTransactionItem> arrayList = this.fragment.transactions;
        // Both lists are cleared only when transactions exists. Clearing filteredTransactions
        // empties the list object taken from the previous reply.
        if (arrayList != null) {
            arrayList.clear();
            this.fragment.filteredTransactions.clear();
        }
        TransactionResponse transactionResponse = this.fragment.gson.fromJson(str, TransactionResponse.class);
        // The parsed list, when the reply carries one, replaces filteredTransactions and is
        // appended to transactions before statusCode is checked.
        if (transactionResponse.data != null && transactionResponse.data.transactions != null) {
            // The fragment now holds the parsed list object itself. If the reply has no list, the
            // list just cleared stays and nothing is added.
            this.fragment.filteredTransactions = transactionResponse.data.transactions;
        }
        // The spinner is stopped as soon as the reply is parsed, so the later isRefreshing checks
        // normally find it already off.
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
        SellerFragment sellerFragment = this.fragment;
        sellerFragment.transactions.addAll(sellerFragment.filteredTransactions);
        this.fragment.adapter.notifyDataSetChanged();
        if (transactionResponse.statusCode == 200) {
            // The size is checked on the merged list, which after the clear above holds only this
            // reply's items.
            if (this.fragment.transactions.size() > 0) {
                this.fragment.adapter.notifyDataSetChanged();
                if (this.fragment.shimmerLayout.isShimmerStarted()) {
                    this.fragment.shimmerLayout.stopShimmer();
                    this.fragment.shimmerLayout.setVisibility(View.GONE);
                    this.fragment.errorLayout.setVisibility(View.GONE);
                    this.fragment.recyclerView.setVisibility(View.VISIBLE);
                }
                if (this.fragment.swipeRefresh.isRefreshing()) {
                    this.fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                return;
            }
            // A 200 reply with no items shows the no-data panel rather than an error.
            if (this.fragment.shimmerLayout.isShimmerStarted()) {
                this.fragment.shimmerLayout.stopShimmer();
                this.fragment.shimmerLayout.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                SellerFragment sellerFragment2 = this.fragment;
                sellerFragment2.showError(sellerFragment2.context.getResources().getDrawable(R.drawable.ic_no_data), this.fragment.context.getResources().getString(R.string.No_Data_Found), this.fragment.context.getResources().getString(R.string.no_data));
            }
            if (this.fragment.swipeRefresh.isRefreshing()) {
                this.fragment.swipeRefresh.setRefreshing(false);
                return;
            }
            return;
        }
        // Any other statusCode shows the warning panel with an empty subtitle, even though the
        // items it carried were already added to the list above.
        if (this.fragment.shimmerLayout.isShimmerStarted()) {
            this.fragment.shimmerLayout.stopShimmer();
            this.fragment.shimmerLayout.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            SellerFragment sellerFragment3 = this.fragment;
            sellerFragment3.showError(sellerFragment3.context.getResources().getDrawable(R.drawable.ic_warning), this.fragment.context.getResources().getString(R.string.Error_Occurred), "");
        }
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onError(String str) {
        AppUtils.logMessage("getTopTransaction onError: ", str, this.fragment.tag);
        if (this.fragment.shimmerLayout.isShimmerStarted()) {
            this.fragment.shimmerLayout.stopShimmer();
            this.fragment.shimmerLayout.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            SellerFragment sellerFragment = this.fragment;
            // The raw error string becomes the subtitle.
            sellerFragment.showError(sellerFragment.context.getResources().getDrawable(R.drawable.ic_warning), this.fragment.context.getResources().getString(R.string.Error_Occurred), str);
        }
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
