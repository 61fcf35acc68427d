/*
 * Handles the reply to a transaction-list request made for SearchResultFragment and settles its
 * views. onSuccess first empties both of the owner's lists. It then shows the no-data panel for an
 * empty reply or empty list, fills items and refreshes the adapter on success, or shows the parsed
 * message on a failed reply. onError and any exception during handling show the warning panel.
 * Each path stops the shimmer and spinner if they are running, except a failed reply with no
 * parsable message, which leaves the views unchanged.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseParser;
import app.util.AppUtils;

public class OttTransactionResponseCallback implements app.util.ResponseCallback {
    public final SearchResultFragment owner;
    public OttTransactionResponseCallback(SearchResultFragment ottSubscriptionTransactionFragment) {
        this.owner = ottSubscriptionTransactionFragment;
    }

    @Override
    public void onSuccess(final String mResponse) {
        // Both lists are emptied first, so every outcome, including an error, leaves no earlier
        // entries behind.
        owner.items.clear();
        owner.displayedItems.clear();
        try {
            // A null or empty reply counts as no data, not as an error.
            if (mResponse == null || mResponse.equalsIgnoreCase("")) {
                Log.e(SearchResultFragment.logTag, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                }
                // Unlike the shimmer, the list and error visibility are set whatever
                // shimmerLayout.isShimmerStarted() returns.
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.getResources().getDrawable(R.drawable.ic_no_data), SearchResultFragment.context.getResources().getString(R.string.No_Data_Found), SearchResultFragment.context.getResources().getString(R.string.no_data));
                if (owner.swipeRefreshLayout.isRefreshing()) {
                    owner.swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            Log.e("onSuccessResponse: ", mResponse);
            if (ResponseParser.isSuccess(mResponse)) {
                // displayedItems is replaced by the parsed list, then copied into items. With 3
                // parsed entries, items ends with 3, since it was cleared above.
                owner.displayedItems = ResponseParser.parseTransactionList(mResponse);
                if (owner.displayedItems.size() > 0) {
                    owner.items.addAll(owner.displayedItems);
                    owner.adapter.notifyDataSetChanged();
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                    }
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    if (owner.swipeRefreshLayout.isRefreshing()) {
                        owner.swipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    return;
                }
                // A successful reply with zero entries falls through to here and shows the no-data
                // panel.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                }
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.getResources().getDrawable(R.drawable.ic_no_data), SearchResultFragment.context.getResources().getString(R.string.No_Data_Found), owner.getResources().getString(R.string.no_data));
                if (owner.swipeRefreshLayout.isRefreshing()) {
                    owner.swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                // If parseError returns null, nothing below runs: the shimmer, list, error panel
                // and spinner all stay as they were.
                final String errorMessage = ResponseParser.parseError(mResponse);
                if (errorMessage != null) {
                    Log.e(SearchResultFragment.logTag, "onSuccess: " + errorMessage);
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                    }
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning), SearchResultFragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
                    if (owner.swipeRefreshLayout.isRefreshing()) {
                        owner.swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception while parsing or updating views shows the generic something_wrong
            // message.
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
            }
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning), SearchResultFragment.context.getResources().getString(R.string.Error_Occurred), owner.getResources().getString(R.string.something_wrong));
            if (owner.swipeRefreshLayout.isRefreshing()) {
                owner.swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Logs first, then shows the warning panel with the given message, using the same view
        // steps as the failure branch of onSuccess.
        AppUtils.logError("onErrorResponse: ", errorMessage, SearchResultFragment.logTag);
        // A null message shows the something_wrong text instead.
        if (errorMessage == null) errorMessage = SearchResultFragment.context.getResources().getString(R.string.something_wrong);
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
        }
        owner.recyclerView.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.showError(owner.getResources().getDrawable(R.drawable.ic_warning), SearchResultFragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
        if (owner.swipeRefreshLayout.isRefreshing()) {
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
