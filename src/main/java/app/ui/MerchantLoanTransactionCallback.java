package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import in.lorvitor.app.R;

import app.model.TransactionListResponse;
import app.util.ResponseCallback;
import app.util.AppUtils;

/**
 * Turns the merchant-loan transaction response into one of three states: list, no-data panel or
 * error panel.
 */
public class MerchantLoanTransactionCallback implements ResponseCallback {
    public final MerchantLoanTransactionFragment owner;

    public MerchantLoanTransactionCallback(MerchantLoanTransactionFragment loadingFragment) {
        this.owner = loadingFragment;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    public void onSuccess(String str) {
        AppUtils.logError("getTopTransaction onSuccess: ", str, this.owner.tag);
        // Only transactions is null-checked. transactionsCopy is cleared in the same block, so it
        // must be non-null whenever transactions is.
        if (this.owner.transactions != null) {
            this.owner.transactions.clear();
            this.owner.transactionsCopy.clear();
        }
        TransactionListResponse listResponse = this.owner.gson.fromJson(str, TransactionListResponse.class);
        // When the reply carries a list, transactionsCopy is replaced by it, so the list cleared
        // above is not the one that gets filled.
        if (listResponse.data != null && listResponse.data.transactions != null) {
            this.owner.transactionsCopy = listResponse.data.transactions;
        }
        MerchantLoanTransactionFragment transactionFragment = this.owner;
        if (transactionFragment.swipeRefresh.isRefreshing()) {
            transactionFragment.swipeRefresh.setRefreshing(false);
        }
        // Rows are added before statusCode is checked, so rows from a non-200 reply still reach
        // transactions and the adapter.
        this.owner.transactions.addAll(this.owner.transactionsCopy);
        this.owner.adapter.notifyDataSetChanged();
        // Outcomes: 200 with rows shows the list, 200 with no rows shows no-data, and any other
        // status shows an error with an empty subtitle.
        if (listResponse.statusCode == 200) {
            if (this.owner.transactions.size() > 0) {
                this.owner.adapter.notifyDataSetChanged();
                if (this.owner.shimmerLayout.isShimmerStarted()) {
                    this.owner.shimmerLayout.stopShimmer();
                    this.owner.shimmerLayout.setVisibility(View.GONE);
                    this.owner.errorLayout.setVisibility(View.GONE);
                    this.owner.transactionsList.setVisibility(View.VISIBLE);
                }
                MerchantLoanTransactionFragment transactionFragment2 = this.owner;
                if (transactionFragment2.swipeRefresh.isRefreshing()) {
                    transactionFragment2.swipeRefresh.setRefreshing(false);
                    return;
                }
                return;
            }
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
                this.owner.transactionsList.setVisibility(View.GONE);
                this.owner.errorLayout.setVisibility(View.VISIBLE);
                this.owner.showError(this.owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                        this.owner.context.getResources().getString(R.string.No_Data_Found),
                        this.owner.context.getResources().getString(R.string.no_data));
            }
            MerchantLoanTransactionFragment transactionFragment3 = this.owner;
            if (transactionFragment3.swipeRefresh.isRefreshing()) {
                transactionFragment3.swipeRefresh.setRefreshing(false);
                return;
            }
            return;
        }
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.transactionsList.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            this.owner.showError(this.owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    this.owner.context.getResources().getString(R.string.Error_Occurred), "");
        }

        MerchantLoanTransactionFragment transactionFragment4 = this.owner;
        if (transactionFragment4.swipeRefresh.isRefreshing()) {
            transactionFragment4.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onError(String str) {
        // The server's error text becomes the panel subtitle, but only while shimmerLayout.isShimmerStarted() is
        // true.
        AppUtils.logError("getTopTransaction onError: ", str, this.owner.tag);
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
            this.owner.transactionsList.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            this.owner.showError(this.owner.context.getResources().getDrawable(R.drawable.ic_warning), this.owner.context.getResources().getString(R.string.Error_Occurred), str);
        }
        MerchantLoanTransactionFragment transactionFragment = this.owner;
        if (transactionFragment.swipeRefresh.isRefreshing()) {
            transactionFragment.swipeRefresh.setRefreshing(false);
        }
    }
}
