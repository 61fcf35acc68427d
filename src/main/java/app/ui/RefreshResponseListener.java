/*
 * Updates PayoutTransactionFragment from the reply of a payout request, writing into that
 * fragment's lists and views directly. Both callbacks first check that the fragment is still
 * attached and return at once if it is not. onSuccess empties items and filteredItems, parses
 * PayoutItem entries when the reply reports success, copies them into items and notifies the
 * fragment's existing adapter. Otherwise it shows the no-data or warning state. onError shows the
 * warning state with the given or the generic text.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.helper.AppUtils;

/**
 * Follows the same flow as ListResponseListener for PayoutTransactionFragment. Each final branch
 * also calls setRefreshing(false) when swipeRefresh.isRefreshing() is set.
 */
public class RefreshResponseListener implements ResponseCallback {
    /**
     * The fragment whose lists, views, adapter and swipe-refresh are read and replaced; the static
     * appContext and TAG on its class are used alongside it.
     */
    private final PayoutTransactionFragment owner;

    public RefreshResponseListener(PayoutTransactionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // A detached fragment throws from getResources, so a late reply is dropped before anything
        // is touched, and the lists are left as they were.
        if (!this.owner.isAdded()) {
            return;
        }
        // Both lists are emptied before the try, so an exception from these two calls is not
        // handled by the catch below. The shimmer is not stopped up front here; each final branch
        // stops it instead.
        this.owner.filteredItems.clear();
        this.owner.items.clear();

        try {
            // Only null or a zero-length reply counts as empty. A reply of only spaces is passed
            // on to the parser, and any exception that raises ends in the catch.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);

                if (ResponseParser.isSuccess(response)) {
                    // filteredItems is pointed at the newly parsed list, so the list cleared above
                    // is dropped, while items, cleared in place, then receives every entry. For a
                    // reply with 4 entries, both lists end with 4.
                    this.owner.filteredItems = ResponseParser.list(response, app.model.PayoutItem.class);
                    if (this.owner.filteredItems.size() > 0) {
                        this.owner.items.addAll(this.owner.filteredItems);
                        // The existing adapter is only notified, not replaced as in
                        // ListResponseListener.
                        this.owner.adapter.notifyDataSetChanged();
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                        }
                        this.owner.errorLayout.setVisibility(View.GONE);
                        this.owner.recyclerView.setVisibility(View.VISIBLE);
                        if (this.owner.swipeRefresh.isRefreshing()) {
                            this.owner.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        // Success with zero entries: both lists stay empty and the no-data state
                        // replaces the list.
                        if (this.owner.shimmerLayout.isShimmerStarted()) {
                            this.owner.shimmerLayout.stopShimmer();
                            this.owner.shimmerLayout.setVisibility(View.GONE);
                        }
                        this.owner.recyclerView.setVisibility(View.GONE);
                        this.owner.errorLayout.setVisibility(View.VISIBLE);
                        this.owner.showError(this.owner.getResources().getDrawable(R.drawable.ic_no_data),
                                PayoutTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                this.owner.getResources().getString(R.string.no_data));
                        if (this.owner.swipeRefresh.isRefreshing()) {
                            this.owner.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // When getErrorMessage returns null, the something_wrong text is shown instead.
                    String message = ResponseParser.getErrorMessage(response);
                    if (message == null) {
                        message = PayoutTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                    }
                    // The resolved message, never null at this point, is logged before being
                    // shown.
                    Log.e(PayoutTransactionFragment.TAG, "onSuccess: " + message);
                    if (this.owner.shimmerLayout.isShimmerStarted()) {
                        this.owner.shimmerLayout.stopShimmer();
                        this.owner.shimmerLayout.setVisibility(View.GONE);
                    }
                    this.owner.recyclerView.setVisibility(View.GONE);
                    this.owner.errorLayout.setVisibility(View.VISIBLE);
                    this.owner.showError(this.owner.getResources().getDrawable(R.drawable.ic_warning),
                            PayoutTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                            message);
                    if (this.owner.swipeRefresh.isRefreshing()) {
                        this.owner.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                // Reached for null or zero-length replies; the lists are already empty from the
                // clear above.
                Log.e(PayoutTransactionFragment.TAG, "onSuccess: null response");
                if (this.owner.shimmerLayout.isShimmerStarted()) {
                    this.owner.shimmerLayout.stopShimmer();
                    this.owner.shimmerLayout.setVisibility(View.GONE);
                }
                this.owner.recyclerView.setVisibility(View.GONE);
                this.owner.errorLayout.setVisibility(View.VISIBLE);
                this.owner.showError(this.owner.getResources().getDrawable(R.drawable.ic_no_data),
                        PayoutTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                        PayoutTransactionFragment.appContext.getResources().getString(R.string.no_data));
                if (this.owner.swipeRefresh.isRefreshing()) {
                    this.owner.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing, notifying the adapter or changing views lands here and
            // shows the generic something_wrong text under the warning icon.
            e.printStackTrace();
            if (this.owner.shimmerLayout.isShimmerStarted()) {
                this.owner.shimmerLayout.stopShimmer();
                this.owner.shimmerLayout.setVisibility(View.GONE);
            }
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.errorLayout.setVisibility(View.VISIBLE);
            this.owner.showError(this.owner.getResources().getDrawable(R.drawable.ic_warning),
                    PayoutTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    this.owner.getResources().getString(R.string.something_wrong));
            if (this.owner.swipeRefresh.isRefreshing()) {
                this.owner.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Same attachment guard as onSuccess. The lists are not cleared on this path, so earlier
        // entries stay in items behind the hidden recycler.
        if (!this.owner.isAdded()) {
            return;
        }
        // Logs the raw error, which may be null, before the substitution below.
        AppUtils.logError("onErrorResponse: ", error, PayoutTransactionFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) {
            error = PayoutTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
        }
        if (this.owner.shimmerLayout.isShimmerStarted()) {
            this.owner.shimmerLayout.stopShimmer();
            this.owner.shimmerLayout.setVisibility(View.GONE);
        }
        this.owner.recyclerView.setVisibility(View.GONE);
        this.owner.errorLayout.setVisibility(View.VISIBLE);
        this.owner.showError(this.owner.getResources().getDrawable(R.drawable.ic_warning),
                PayoutTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                error);
        if (this.owner.swipeRefresh.isRefreshing()) {
            this.owner.swipeRefresh.setRefreshing(false);
        }
    }
}
