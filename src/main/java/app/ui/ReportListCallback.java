/*
 * Fills a TrainingVideoFragment's video list from a list response and picks which of its list,
 * shimmer and error views show. Each reply first empties dealList and videoList; a successful one
 * replaces dealList with the parsed deals and copies them into videoList before notifying the
 * adapter. Empty results, failure messages, blank replies, exceptions and transport errors each
 * choose an error image and text for showErrorState. The callback reads and writes the fragment's
 * public fields directly, and it does nothing once the fragment is no longer added.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the training video list response. Every outcome stops the swipe-refresh indicator.
 */
public class ReportListCallback implements ResponseCallback {
    public final TrainingVideoFragment owner;

    public ReportListCallback(TrainingVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // A reply that arrives after the fragment is removed is dropped before any list or view is
        // touched, so the fragment's resources and activity are never read.
        if (!owner.isAdded()) {
            return;
        }
        // Old items are cleared and the adapter is told before parsing, so every outcome below
        // starts from an empty list.
        owner.dealList.clear();
        owner.videoList.clear();
        owner.adapter.notifyDataSetChanged();
        try {
            // An empty string is handled like null, by the no-data branch further down.
            if (response != null && !response.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", response);
                boolean isSuccess = ResponseParser.isSuccessful(response);
                if (isSuccess) {
                    // dealList is swapped for the parser's new list, while videoList keeps its
                    // identity and is only refilled in place.
                    owner.dealList = ResponseParser.parseDealList(response);
                    // For example, three parsed deals put three entries in videoList, while zero
                    // deals take the no-data branch below.
                    if (owner.dealList.size() > 0) {
                        owner.videoList.addAll(owner.dealList);
                        owner.adapter.notifyDataSetChanged();
                        // View changes happen only when shimmerLayout.isShimmerStarted() is true. Otherwise the
                        // views keep their current state and only the refresh indicator is
                        // stopped.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
                    } else {
                        // A successful reply with no deals shows the ic_no_data image with the
                        // No_Data_Found title.
                        if (owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.recyclerView.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showErrorState(
                                    owner.getActivity().getResources().getDrawable(R.drawable.ic_no_data),
                                    owner.context.getResources().getString(R.string.No_Data_Found),
                                    owner.getActivity().getResources().getString(R.string.no_data)
                            );
                        }
                        if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
                    }
                } else {
                    String msg = ResponseParser.getMessage(response);
                    // A failure response without a message shows the something_wrong text instead.
                    if (msg == null) msg = owner.context.getResources().getString(R.string.something_wrong);
                    Log.e(TrainingVideoFragment.TAG, "onSuccess: " + msg);
                    if (owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.recyclerView.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showErrorState(
                                owner.getActivity().getResources().getDrawable(R.drawable.ic_warning),
                                owner.context.getResources().getString(R.string.Error_Occurred),
                                msg
                        );
                    }
                    if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
                }
            } else {
                // Reached for both a null and an empty response, which show the same no-data state
                // as an empty deal list.
                Log.e(TrainingVideoFragment.TAG, "onSuccess: null response");
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showErrorState(
                            owner.getActivity().getResources().getDrawable(R.drawable.ic_no_data),
                            owner.context.getResources().getString(R.string.No_Data_Found),
                            owner.context.getResources().getString(R.string.no_data)
                    );
                }
                if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the view calls above shows the warning state with
            // the something_wrong text.
            e.printStackTrace();
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.recyclerView.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showErrorState(
                        owner.getActivity().getResources().getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred),
                        owner.getResources().getString(R.string.something_wrong)
                );
            }
            // The refresh indicator is stopped here too, so a failed parse does not leave it
            // spinning.
            if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        // This is the same guard as in onSuccess: a detached fragment gets no view changes and no
        // logging.
        if (!owner.isAdded()) {
            return;
        }
        // The error is logged before a null is replaced, so the log shows the raw value.
        CommonUtils.logError("onErrorResponse: ", error, TrainingVideoFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = owner.context.getResources().getString(R.string.something_wrong);
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showErrorState(
                    owner.getActivity().getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    error
            );
        }
        if (owner.swipeRefresh.isRefreshing()) owner.swipeRefresh.setRefreshing(false);
    }
}
