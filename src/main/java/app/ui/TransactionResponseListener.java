/*
 * Both lists are cleared before parsing. The result is then routed to one of four outcomes: a
 * filled list; the no-data state for an empty list or empty result; the warning state with the
 * server's message for an unsuccessful response; or the warning state with a generic message for
 * an exception or onError. In every outcome the shimmer stops and the views switch only while the
 * shimmer is running, and a running refresh spinner is always stopped. Texts and images come from
 * the static ItemListFragment.appContext.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Fills an ItemListFragment from one server response and switches it between the list, an empty
 * state and an error state.
 */
public class TransactionResponseListener implements ResponseCallback {
    /**
     * The fragment whose lists, adapter and state views each callback updates.
     */
    public final ItemListFragment fragment;

    public TransactionResponseListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Clearing first means any failed or empty response leaves both lists empty, while the
        // adapter is notified only in the filled-list branch.
        fragment.items.clear();
        fragment.filteredItems.clear();
        try {
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", result);
                if (ResponseParser.isSuccess(result)) {
                    // items is replaced by the list ResponseParser.list returns rather than
                    // refilled, while filteredItems keeps its identity and receives a copy of the
                    // entries.
                    fragment.items = ResponseParser.list(result, app.model.RechargeTransaction.class);
                    // A successful response with zero entries falls to the no-data branch below.
                    if (fragment.items.size() > 0) {
                        // filteredItems receives every parsed entry, so no earlier filter is
                        // reapplied here.
                        fragment.filteredItems.addAll(fragment.items);
                        fragment.adapter.notifyDataSetChanged();
                        // The view switch sits inside the isShimmerStarted() check, while the refresh indicator
                        // below is reset either way.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            // If the shimmer was already stopped, the list and error views keep
                            // their previous visibility even though the data changed.
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);

                        }
                    } else {
                        // Empty list: the shimmer is swapped for the no-data image and texts, the
                        // same state as an empty result.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), ItemListFragment.appContext.getResources().getString(R.string.No_Data_Found), ItemListFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefresh.isRefreshing()) {
                            fragment.swipeRefresh.setRefreshing(false);

                        }
                    }
                } else {
                    // An unsuccessful response with no error message shows the something_wrong text instead.
                    String mErrorMsg = ResponseParser.getErrorMessage(result);
                    if (mErrorMsg == null) mErrorMsg = ItemListFragment.appContext.getResources().getString(R.string.something_wrong);
                    Log.e(ItemListFragment.TAG, "onSuccess: " + mErrorMsg);
                    // The server's message, or the fallback, becomes the error subtitle under the
                    // Error_Occurred title.
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), mErrorMsg);
                    }
                    if (fragment.swipeRefresh.isRefreshing()) {
                        fragment.swipeRefresh.setRefreshing(false);

                    }
                }
            } else {
                // A null or empty body is treated as no data rather than as an error.
                Log.e(ItemListFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), ItemListFragment.appContext.getResources().getString(R.string.No_Data_Found), ItemListFragment.appContext.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing()) {
                    fragment.swipeRefresh.setRefreshing(false);

                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or from updating the views end here and show the generic
            // something_wrong warning.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing()) {
                fragment.swipeRefresh.setRefreshing(false);

            }
        }
    }

    @Override
    public void onError(String error) {
        // The error is logged as received, before the null fallback replaces it for display.
        AppUtils.logMessage("onErrorResponse: ", error, ItemListFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = ItemListFragment.appContext.getResources().getString(R.string.something_wrong);
        // Unlike onSuccess, this path does not clear the lists, so earlier entries stay in items
        // and filteredItems.
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(ItemListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), ItemListFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);

        }
    }
}
