package app.dmt.ui;

import android.view.View;

import app.dmt.data.ResponseParser;
import app.util.ResponseCallback;

import in.lorvitor.app.dmt.R;

/** Answer of the agent's transaction list (latest ten, or a search by id): fills the history list. */
public class TransactionsResponseCallback implements ResponseCallback {
    public final TransactionHistoryFragment fragment;

    public TransactionsResponseCallback(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    private void settle() {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(String response) {
        settle();
        if (!ResponseParser.isSuccess(response)) {
            onError(ResponseParser.getErrorMessage(response));
            return;
        }
        fragment.items.clear();
        fragment.items.addAll(ResponseParser.parseTransactions(response));
        fragment.filteredItems.clear();
        fragment.filteredItems.addAll(fragment.items);
        fragment.adapter.notifyDataSetChanged();
        if (fragment.items.isEmpty()) {
            fragment.transactionList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                    TransactionHistoryFragment.appContext.getString(R.string.No_Data_Found), TransactionHistoryFragment.appContext.getString(R.string.no_data));
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.transactionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String error) {
        settle();
        fragment.transactionList.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showError(TransactionHistoryFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                TransactionHistoryFragment.appContext.getString(R.string.Error_Occurred), error);
    }
}
