/*
 * Receives the download-center list response for DownloadCenterFragment and turns it into one of
 * four screen states: list shown, no data, server error or generic error. It writes straight into
 * the fragment's public fields. It clears and replaces both download lists, builds a new adapter
 * on success, and in every branch stops the shimmer and the refresh spinner. Non-empty success
 * shows the list, an empty list or empty body shows no data, and a failed response, exception or
 * network error shows the error view.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DownloadCenterAdapter;
import app.helper.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class ReportsResponseHandler implements ResponseCallback {

    /**
     * Needs the fragment's views, lists and context to be set up before a response arrives, since
     * every branch dereferences them.
     */
    public final DownloadCenterFragment fragment;

    public ReportsResponseHandler(DownloadCenterFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are emptied first, so a failed or empty response also drops the previous
        // results.
        fragment.filteredDownloads.clear();
        fragment.downloads.clear();

        try {

            if (response != null && !response.equalsIgnoreCase("")) {

                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {
                    // Replaces filteredDownloads with the parsed list rather than filling the old
                    // one.
                    fragment.filteredDownloads = ResponseParser.parseDownloads(response);
                    if (fragment.filteredDownloads.size() > 0) {
                        // downloads gets its own copy of the entries, and the new adapter is built
                        // on that list.
                        fragment.downloads.addAll(fragment.filteredDownloads);

                        // A new adapter is created and set on each successful load, instead of
                        // notifying the existing one.
                        fragment.itemAdapter = new DownloadCenterAdapter(fragment.downloads, fragment.getContext());
                        fragment.recyclerView.setAdapter(fragment.itemAdapter);
                        fragment.itemAdapter.notifyDataSetChanged();

                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        // Unlike the shimmer, the error and list visibility is set whether or not
                        // the shimmer was still running.
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);

                        if (fragment.refreshLayout.isRefreshing()) {
                            fragment.refreshLayout.setRefreshing(false);
                        }
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.getActivity().getResources().getString(R.string.no_data));
                        if (fragment.refreshLayout.isRefreshing()) {
                            fragment.refreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    String errorTitle = ResponseParser.getErrorMessage(response);
                    // When a message is present it is logged and shown here. The view is filled
                    // again below with the same message, and that second fill happens even when
                    // the message is null.
                    if (errorTitle != null) {
                        Log.e(DownloadCenterFragment.TAG, "onSuccess: " + errorTitle);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorTitle);
                    }
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorTitle);
                    if (fragment.refreshLayout.isRefreshing()) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                }
            } else {
                Log.e(DownloadCenterFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));

            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("onErrorResponse: ", error, DownloadCenterFragment.TAG);

        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        // The error string goes to the sub-title exactly as received.
        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), error);

        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

}
