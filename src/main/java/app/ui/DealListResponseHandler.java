/*
 * Turns a server response for the credit card transaction screen into one of four states: a filled
 * list, no data, the server's own error message, or a generic error. The handler writes straight
 * into the fragment's public fields (both transaction lists, the adapter and the view fields). It
 * also reads the static context and TAG of CreditCardTransactionFragment, so both must be set
 * before any response arrives. Each path stops the shimmer and switches the list and error views.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.common.CommonUtils;
import app.data.CreditCardTransaction;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Fills CreditCardTransactionFragment's transaction lists and moves the screen from loading to
 * either the list or the error layout. Every branch also calls setRefreshing(false) when
 * swipeRefresh.isRefreshing() is set.
 */
public class DealListResponseHandler implements ResponseCallback {
    /**
     * The fragment whose lists and views every callback changes.
     */
    public final CreditCardTransactionFragment fragment;

    public DealListResponseHandler(CreditCardTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseString) {
        // Both lists are emptied first, so any path that does not reach the filled-list branch
        // leaves the screen with no stale rows.
        fragment.allTransactions.clear();
        fragment.transactions.clear();

        try {
            // equalsIgnoreCase("") matches only the empty string. A whitespace-only response
            // therefore passes here, reaches the parser, and if parsing throws it ends in the
            // catch block's generic error.
            if (responseString != null && !responseString.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", responseString);
                if (ResponseParser.isSuccess(responseString)) {
                    // allTransactions is replaced by the parser's new list. transactions keeps the
                    // same list object and is refilled from it on the next line.
                    fragment.allTransactions = ResponseParser.list(responseString, CreditCardTransaction.class);
                    // A successful response with zero items is shown as the no-data state, not as
                    // an empty list.
                    if (fragment.allTransactions.size() > 0) {
                        fragment.transactions.addAll(fragment.allTransactions);
                        // The adapter is notified before the visibility switch, so the list has
                        // its rows by the time it becomes visible.
                        fragment.adapter.notifyDataSetChanged();
                        // The shimmer is stopped and hidden only when shimmerLayout.isShimmerStarted() returns
                        // true. The list and error layout visibility is switched either way.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        // The no-data icon and texts all come from the static context's resources,
                        // not from the response.
                        fragment.showErrorState(CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), CreditCardTransactionFragment.context.getResources().getString(R.string.No_Data_Found), CreditCardTransactionFragment.context.getResources().getString(R.string.no_data));
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // Used only when the server reports failure. Its text becomes the error
                    // subtitle.
                    String errorDescription = ResponseParser.getErrorMessage(responseString);
                    // A failed response with a null message falls back to the generic
                    // something_wrong text. The lists are already empty.
                    if (errorDescription == null) {
                        errorDescription = CreditCardTransactionFragment.context.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(CreditCardTransactionFragment.TAG, "onSuccess: " + errorDescription);
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), CreditCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred), errorDescription);
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                // A null or empty body gets the same no-data screen as a successful response with
                // zero items.
                Log.e(CreditCardTransactionFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), CreditCardTransactionFragment.context.getResources().getString(R.string.No_Data_Found), CreditCardTransactionFragment.context.getResources().getString(R.string.no_data));
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view updates shows the generic
            // something_wrong text with the warning icon, not the server's message.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), CreditCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred), CreditCardTransactionFragment.context.getResources().getString(R.string.something_wrong));
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String responseString) {
        // Logging happens before the null fallback, so the log records the original value, which
        // may be null.
        CommonUtils.logError("onErrorResponse: ", responseString, CreditCardTransactionFragment.TAG);
        // A null error falls back to the generic something_wrong text.
        if (responseString == null) {
            responseString = CreditCardTransactionFragment.context.getResources().getString(R.string.something_wrong);
        }
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        // The raw error string from the callback becomes the subtitle, so whatever text the
        // request layer passes is shown to the user as is.
        fragment.showErrorState(CreditCardTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), CreditCardTransactionFragment.context.getResources().getString(R.string.Error_Occurred), responseString);
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

}
