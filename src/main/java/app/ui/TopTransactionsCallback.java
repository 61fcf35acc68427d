/*
 * Callback that loads the top withdrawal transactions into the list of
 * WithdrawTransactionHistoryFragment and picks which of its loading, list and error views to show.
 * The fragment's Gson parses the reply into owner.filteredTransactions, whose entries are copied
 * into owner.transactions, which the adapter uses. The status code then chooses between the list,
 * no-data and warning states. Every path stops a running pull-to-refresh.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import in.lorvitor.app.R;

import app.model.WithdrawTransactionResponse;
import app.util.AppUtils;

public class TopTransactionsCallback implements app.util.ResponseCallback {
    public final WithdrawTransactionHistoryFragment owner;

    public TopTransactionsCallback(WithdrawTransactionHistoryFragment owner) {
        this.owner = owner;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String result) {
        // A null or empty body counts as no data rather than as an error.
        if (result != null && !result.isEmpty()) {
            AppUtils.logError("getTopTransaction onSuccess: ", result, owner.TAG);
            WithdrawTransactionResponse transResp3;
            if (owner.transactions != null) {
                owner.transactions.clear();
                owner.filteredTransactions.clear();
            }
            // result must parse as a WithdrawTransactionResponse; a Gson parse exception is not
            // caught in this method and goes to whoever calls onSuccess.
            transResp3 = owner.gson.fromJson(result, WithdrawTransactionResponse.class);
            // filteredTransactions is replaced by the parsed list, when the reply carries one,
            // rather than merged. transactions then receives its entries.
            if (transResp3.data != null && transResp3.data.transactions != null) {
                owner.filteredTransactions = transResp3.data.transactions;
            }

            if (owner.swipeRefreshLayout.isRefreshing()) {
                owner.swipeRefreshLayout.setRefreshing(false);
            }

            // When the reply has no data or no transaction list, filteredTransactions keeps its
            // earlier object, which is emptied just above whenever owner.transactions is non-null.
            owner.transactions.addAll(owner.filteredTransactions);

            owner.adapter.notifyDataSetChanged();

            // Example: status 200 with three entries shows the list, status 200 with none shows
            // the no-data message, and any other status shows the warning icon with an empty
            // detail text.
            if (transResp3.statusCode == 200) {
                if (owner.transactions.size() > 0) {
                    owner.adapter.notifyDataSetChanged();
                    // Views switch only while the shimmer is running. If it was stopped earlier,
                    // the visible views stay as they were and only the adapter refresh and the
                    // refresh-indicator reset take effect.
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (owner.swipeRefreshLayout.isRefreshing()) {
                        owner.swipeRefreshLayout.setRefreshing(false);
                    }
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
                    if (owner.swipeRefreshLayout.isRefreshing()) {
                        owner.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            } else {
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                            owner.context.getResources().getString(R.string.Error_Occurred),
                            "");
                }
                if (owner.swipeRefreshLayout.isRefreshing()) {
                    owner.swipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            // This empty-body branch shows the same no-data state as a 200 reply with no
            // transactions.
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                        owner.context.getResources().getString(R.string.No_Data_Found),
                        owner.context.getResources().getString(R.string.no_data));
            }
            if (owner.swipeRefreshLayout.isRefreshing()) {
                owner.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String error) {
        AppUtils.logError("getTopTransaction onError: ", error, owner.TAG);
        // The request's error text becomes the error detail, again only while the shimmer is
        // running; both transaction lists are left untouched.
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    error);
        }
        if (owner.swipeRefreshLayout.isRefreshing()) {
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
