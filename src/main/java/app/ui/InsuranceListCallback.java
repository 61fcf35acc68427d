/*
 * Turns the report list reply into on-screen items or an error panel. The reply is parsed with the
 * fragment's Gson into InsuranceListResponse. onSuccess empties both lists and then lands in one
 * of five outcomes: items found, an empty list, a failure reply, a null or empty reply, or an
 * exception while handling it. onError covers transport errors. All state touched here belongs to
 * the fragment: items is filled for the adapter, and filteredItems is replaced by the parsed list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import app.util.AppUtils;

import app.model.InsuranceListResponse;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Fills the report list. Every outcome ends with the same two steps. First, the shimmer is swapped
 * for the list or the error panel, only while shimmerLayout.isShimmerStarted() holds. Then the swipe indicator is
 * stopped.
 */
public class InsuranceListCallback implements ResponseCallback {
    private final ReportFragment fragment;

    public InsuranceListCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onSuccess(String response) {
        // Both lists are emptied before anything is parsed, so the previous results are gone from
        // the fragment's lists on every path.
        fragment.items.clear();
        fragment.filteredItems.clear();

        try {
            // A null or empty reply goes to the else branch further down, which shows the no-data
            // panel.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                // ResponseParser judges success from the raw text. Only a success reply is mapped
                // to InsuranceListResponse.
                if (ResponseParser.isSuccess(response)) {
                    InsuranceListResponse ans = fragment.gson.fromJson(response, InsuranceListResponse.class);
                    // filteredItems now refers to the parsed list object itself rather than being
                    // filled. A null data or items makes the size call below throw, and the catch
                    // shows the generic warning.
                    fragment.filteredItems = ans.data.items;
                    if (fragment.filteredItems.size() > 0) {
                        // After this copy, items and filteredItems hold the same entries.
                        fragment.items.addAll(fragment.filteredItems);
                        fragment.adapter.notifyDataSetChanged();
                        // The list is revealed only while the shimmer is still running. Otherwise
                        // the current visibility of the views is left as it is.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.VISIBLE);
                        }

                        // stopping swipe refresh
                        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
                    } else {
                        // A reply with zero items, such as an empty items array, gets the no-data
                        // icon and texts in place of the list.
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.historyList.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                    fragment.context.getResources().getString(R.string.No_Data_Found),
                                    fragment.context.getResources().getString(R.string.no_data));
                        }

                        // stopping swipe refresh
                        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
                    }
                } else {
                    // The server's message is read from the raw reply text, not from a parsed
                    // object.
                    String error = ResponseParser.getErrorMessage(response);
                    // If the failure carries no message, the generic "something wrong" text is
                    // shown instead.
                    if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
                    Log.e(fragment.tag, "onSuccess: " + error);

                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.historyList.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                                fragment.context.getResources().getString(R.string.Error_Occurred), error);
                    }

                    // stopping swipe refresh
                    if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
                }
            } else {
                // This path uses the search-not-found message, while the empty-list path above
                // uses the no-data texts.
                Log.e(fragment.tag, "onSuccess: null response");

                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.historyList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                            fragment.context.getResources().getString(R.string.no_data),
                            fragment.context.getResources().getString(R.string.matching_your_search_not_found_msg));
                }

                // stopping swipe refresh
                if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Parse errors and missing fields both end here and show the generic warning with the
            // something-wrong text.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.historyList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                        fragment.context.getResources().getString(R.string.Error_Occurred),
                        fragment.context.getResources().getString(R.string.something_wrong));
            }

            // stopping swipe refresh
            if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        // Logging happens before the null check, so a null error is passed to logError unchanged.
        AppUtils.logError("onErrorResponse: ", error, fragment.tag);
        // As in onSuccess, a null error shows the generic "something wrong" text.
        if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.historyList.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    fragment.context.getResources().getString(R.string.Error_Occurred), error);
        }

        // stopping swipe refresh
        if (fragment.swipeRefresh.isRefreshing()) fragment.swipeRefresh.setRefreshing(false);
    }
}
