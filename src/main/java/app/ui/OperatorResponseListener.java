/*
 * Handles the reply to a transaction list request for PanCardTransactionFragment, filling its
 * transactions list and switching between the shimmer placeholder, the list and the error layout.
 * onSuccess first empties both lists, then parses the reply through ResponseParser and shows the
 * rows, a no-data state or an error message. Any exception in that path falls back to the generic
 * error. onError shows the error without touching the lists. Every path stops the swipe refresh
 * spinner if it is running, but the shimmer, list and error views are switched only while the
 * shimmer is still running.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

public class OperatorResponseListener implements ResponseCallback {
    /**
     * All reads and writes go to this fragment's public fields and its static context, so those
     * must be set up before a reply arrives.
     */
    public final PanCardTransactionFragment fragment;

    public OperatorResponseListener(PanCardTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied and the adapter notified before anything else, so no branch
        // below, including the catch, shows rows from an earlier load.
        fragment.fetchedTransactions.clear();
        fragment.transactions.clear();
        fragment.adapter.notifyDataSetChanged();
        try {
            // A null or empty reply is treated as no data; a reply made only of spaces is not
            // empty and goes on to the parser.
            if (response == null || response.equalsIgnoreCase("")) {
                Log.e(PanCardTransactionFragment.TAG, "onSuccess: null response");
                // Views are switched only while the shimmer is running. If it was already stopped,
                // only the refresh spinner is stopped, and the list and error layouts keep their
                // earlier visibility.
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                            PanCardTransactionFragment.context.getResources().getString(R.string.No_Data_Found),
                            PanCardTransactionFragment.context.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            } else {
                Log.e("onSuccessResponse: ", response);
                // ResponseParser.isSuccess chooses between the parsed-list branch and the error
                // branch; an unsuccessful reply shows the warning icon with the message
                // ResponseParser extracts.
                if (ResponseParser.isSuccess(response)) {
                    // fetchedTransactions is replaced by the newly parsed list, while transactions
                    // keeps the same instance and has the parsed items added to it.
                    fragment.fetchedTransactions = ResponseParser.parseTransactions(response);

                    // A successful reply with zero parsed items shows the same no-data state as an
                    // empty reply.
                    if (fragment.fetchedTransactions.size() > 0) {
                        fragment.transactions.addAll(fragment.fetchedTransactions);
                        fragment.adapter.notifyDataSetChanged();

                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.transactionList.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.transactionList.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showErrorState(PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                    PanCardTransactionFragment.context.getResources().getString(R.string.No_Data_Found),
                                    PanCardTransactionFragment.context.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    String errMsg = ResponseParser.getErrorMessage(response);
                    // A failure without a message shows the something_wrong text; the lists stay
                    // cleared from above.
                    if (errMsg == null) {
                        errMsg = PanCardTransactionFragment.context.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(PanCardTransactionFragment.TAG, "onSuccess: " + errMsg);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.transactionList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showErrorState(PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                                PanCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred),
                                errMsg);
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception thrown inside the try, from parsing or from view updates, ends here
            // and shows the warning state with the generic something_wrong text.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        PanCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred),
                        PanCardTransactionFragment.context.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String err) {
        // Unlike onSuccess, this path leaves fetchedTransactions and transactions as they were, so
        // rows from an earlier load are not cleared.
        AppUtils.logError("onErrorResponse: ", err, PanCardTransactionFragment.TAG);
        // A null error shows the something_wrong text.
        if (err == null) {
            err = PanCardTransactionFragment.context.getResources().getString(R.string.something_wrong);
        }
        // As in onSuccess, the error layout appears only if the shimmer is still running.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.transactionList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(PanCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    PanCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred),
                    err);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
