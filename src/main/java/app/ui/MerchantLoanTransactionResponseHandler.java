package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.model.TransactionListResponse;
import app.util.ResponseCallback;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Callback for the top transactions list.
 */
public class MerchantLoanTransactionResponseHandler implements ResponseCallback {
    public final MerchantLoanTransactionFragment fragment;

    public MerchantLoanTransactionResponseHandler(MerchantLoanTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    public void onSuccess(String result) {
        AppUtils.logError("getTopTransaction onSuccess: ", result, fragment.tag);
        // transactionsCopy is cleared only when transactions is non-null. Its reference is
        // replaced by the parsed list just below when the body has a data block.
        if (fragment.transactions != null) {
            fragment.transactions.clear();
            fragment.transactionsCopy.clear();
        }
        // Nothing in this method catches failures. A data block without transactions raises out
        // of onSuccess before any view changes.
        TransactionListResponse resultObject = fragment.gson.fromJson(result, TransactionListResponse.class);
        if (resultObject.data != null) {
            fragment.transactionsCopy = resultObject.data.transactions;
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        // The list is filled and the adapter notified even for a non-200 status, before the status
        // branch decides which layout shows.
        fragment.transactions.addAll(fragment.transactionsCopy);
        fragment.adapter.notifyDataSetChanged();
        if (resultObject.statusCode == 200) {
            if (fragment.transactions.size() > 0) {
                fragment.adapter.notifyDataSetChanged();
                // Views switch only when shimmerLayout.isShimmerStarted() is true. Otherwise the current layout
                // stays and only the refresh indicator stops.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.transactionsList.setVisibility(View.VISIBLE);
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
                return;
            }
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionsList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        } else {
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionsList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                // A non-200 status shows the error layout with an empty message.
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), "");
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onError(String result) {
        AppUtils.logError("getTopTransaction onError: ", result, fragment.tag);
        // As in onSuccess, the error state replaces the view only when shimmerLayout.isShimmerStarted() is true.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.transactionsList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), result);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
