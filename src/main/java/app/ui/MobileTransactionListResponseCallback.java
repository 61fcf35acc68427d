package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Fills the item list from a server reply. Each outcome ends by calling setRefreshing(false) under
 * the same isRefreshing() check.
 */
public class MobileTransactionListResponseCallback implements ResponseCallback {

    public final ItemListFragment owner;

    public MobileTransactionListResponseCallback(ItemListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Cleared before the try, so every failure path leaves filteredItems empty. The adapter is
        // notified of the clear straight away.
        owner.filteredItems.clear();
        owner.adapter.notifyDataSetChanged();

        try {
            // Here only an exactly empty string counts as no reply. Whitespace-only text goes on
            // to the parser.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);

                if (ResponseParser.isSuccess(response)) {

                    // items is replaced by the parsed list. filteredItems gets its elements copied
                    // in, so removing from filteredItems does not change items.
                    owner.items = ResponseParser.parseItemList(response);

                    if (owner.items.size() > 0) {
                        owner.filteredItems.addAll(owner.items);
                        owner.adapter.notifyDataSetChanged();

                        // The visibility switches sit inside this check, so when isShimmerStarted() is false the
                        // shimmer, list and error views keep their current state. The same holds
                        // in every branch below.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);

                            owner.errorLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }

                        SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);

                    } else {
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), ItemListFragment.appContext.getResources().getString(R.string.No_Data_Found), ItemListFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    }
                } else {
                    String error = ResponseParser.getErrorMessage(response);
                    // A failed reply with no message falls back to the generic error text.
                    if (error == null)
                        error = ItemListFragment.appContext.getResources().getString(R.string.something_wrong);
                    Log.e(ItemListFragment.TAG, "onSuccess: " + error);
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
                    }

                    SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
                    if (swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);

                }
            } else {
                // A null or empty reply shows the no_data title with the not-found message, which
                // are different texts from the empty-list branch.
                Log.e(ItemListFragment.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), ItemListFragment.appContext.getResources().getString(R.string.no_data), ItemListFragment.appContext.getResources().getString(R.string.matching_your_search_not_found_msg));
                }
                SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), ItemListFragment.appContext.getResources().getString(R.string.something_wrong));
            }

            SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        // A null error falls back to the generic error text.
        AppUtils.logError("onErrorResponse: ", error, ItemListFragment.TAG);
        if (error == null)
            error = ItemListFragment.appContext.getResources().getString(R.string.something_wrong);
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), error);

        }

        SwipeRefreshLayout swipeRefresh = owner.swipeRefresh;
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

    }
}
