/*
 * Turns a transactions server response into either the TransactionsFragment's list or its error
 * panel. onSuccess first empties both of the fragment's lists. It then either parses a transaction
 * list into filteredTransactions, copies it into transactions and refreshes the adapter, or shows
 * the no-data panel or the error panel. onError shows the error panel with the text it is given.
 * Every path ends by stopping a running pull-to-refresh spinner. The shimmer, list and error views
 * are switched only while the shimmer is still running, so on a later refresh, after the shimmer
 * has stopped, only the spinner changes.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.lorvitor.app.R;

import app.model.CashCollectionInfo;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

/**
 * Fills TransactionsFragment's transaction list from the server response, or switches it
 * to the error layout with a matching message.
 */
public class TransactionsResponseHandler implements ResponseCallback {

    /**
     * Its lists, adapter and views are read and written directly here, so its views must be bound
     * before any response arrives.
     */
    public final TransactionsFragment fragment;

    public TransactionsResponseHandler(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Both lists are emptied first, so no earlier rows survive a failed, empty or error
        // response.
        fragment.filteredTransactions.clear();
        fragment.transactions.clear();
        try {
            // A null or empty body is treated as no data, not as an error.
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", result);
                if (ResponseParser.isTransactionList(result)) {
                    // The parser's new list replaces filteredTransactions. The same items are then
                    // added to transactions, so each list holds the fetched rows.
                    fragment.filteredTransactions = ResponseParser.list(result, CashCollectionInfo.class);
                    // Logs each row's transactionDate only; it does not change what is displayed.
                    for (int i = 0; i<fragment.filteredTransactions.size(); i++) {
                        System.out.println("Txn_date:"+fragment.filteredTransactions.get(i).transactionDate);
                    }
                    if (fragment.filteredTransactions.size() > 0) {
                        fragment.transactions.addAll(fragment.filteredTransactions);
                        // Called after transactions is filled, so the adapter redraws with the new
                        // rows.
                        fragment.adapter.notifyDataSetChanged();
                        // The recycler view is made visible only inside this shimmer branch. On a
                        // refresh it keeps whatever visibility it already had.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // A list that parses but is empty shows the no-data panel, with the same
                        // icon and title as the null-body case.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_no_data), TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found), fragment.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // If the body is not a transaction list and no error message can be parsed
                    // from it, the generic something_wrong text is shown instead.
                    String errorMessage = ResponseParser.parseErrorMessage(result);
                    if (errorMessage == null) errorMessage = fragment.getResources().getString(R.string.something_wrong);
                    Log.e(TransactionsFragment.TAG, "onSuccess: " + errorMessage);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        // The parsed server message, or the fallback text, becomes the detail line
                        // under the Error_Occurred title with the warning icon.
                        fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), errorMessage);
                    }
                    if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                Log.e(TransactionsFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_no_data), TransactionsFragment.appContext.getResources().getString(R.string.No_Data_Found), TransactionsFragment.appContext.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception exc) {
            // Any exception while parsing or updating the views, including one from
            // ResponseParser, ends here with the generic warning panel.
            exc.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefreshLayout.isRefreshing()) fragment.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        // Logs the error under the fragment's tag before the views are switched.
        AppUtils.logWithTag("onErrorResponse: ", error, TransactionsFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = TransactionsFragment.appContext.getResources().getString(R.string.something_wrong);
        // As in onSuccess, the panel replaces the list only while the first-load shimmer is still
        // running.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getResources().getDrawable(R.drawable.ic_warning), TransactionsFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }
        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefreshLayout;
        // The spinner is stopped whatever the shimmer state, so a failed pull-to-refresh does not
        // keep spinning.
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
    }
}
