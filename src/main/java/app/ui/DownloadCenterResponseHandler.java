package app.ui;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

/**
 * Callback for the download center request. Every branch hides the recycler view and, when
 * refreshLayout.isRefreshing() is set, stops the refresh indicator.
 */
public class DownloadCenterResponseHandler implements ResponseCallback {
    public final DownloadCenterFragment fragment;

    public DownloadCenterResponseHandler(DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A null or empty body means nothing to download, not an error. The no-downloads
            // layout is shown and the error layout hidden.
            if (result == null || result.equalsIgnoreCase("")) {
                Log.e(DownloadCenterFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.noDownloadsLayout.setVisibility(View.VISIBLE);
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            } else {
                Log.e("onSuccessResponse: ", result);
                if (ResponseParser.isSuccessResponse(result)) {
                    fragment.items.clear();
                    // The clear above empties the previous list object. This assignment then swaps
                    // in the freshly parsed list.
                    fragment.items = ResponseParser.list(result.trim(), app.entity.PointItem.class);
                    if (fragment.items.size() != 0) {
                        // Only the first parsed item is inspected. Later items do not affect which
                        // layout is shown.
                        String requestStatus = fragment.items.get(0).status;
                        String requestStatus2 = fragment.items.get(0).statusCode;
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        if (fragment.refreshLayout.isRefreshing()) {
                            fragment.refreshLayout.setRefreshing(false);
                        }
                        // Either a case-insensitive "Successful" status or a status code of "1" is
                        // enough. Anything else falls through to the no-downloads layout.
                        if (requestStatus.equalsIgnoreCase("Successful") || requestStatus2.equalsIgnoreCase("1")) {
                            fragment.noDownloadsLayout.setVisibility(View.GONE);
                            // On success the content is loaded through
                            // DownloadCenterFragment.loadPoints, and the recycler view stays
                            // hidden here.
                            DownloadCenterFragment.loadPoints(fragment);
                            return;
                        }
                        fragment.noDownloadsLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // A success response that parses to zero items shows the no-data error
                        // state rather than the no-downloads layout.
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
                } else {
                    // When getErrorMessage returns null, the log and first showError are skipped.
                    // The later showError still receives that null.
                    String errorMessage = ResponseParser.getErrorMessage(result);
                    if (errorMessage != null) {
                        Log.e(DownloadCenterFragment.TAG, "onSuccess: " + errorMessage);
                        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
                    }
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.noDownloadsLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
                    if (fragment.refreshLayout.isRefreshing()) {
                        fragment.refreshLayout.setRefreshing(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or switching views falls back to the generic
            // something-wrong message.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.noDownloadsLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * A non-null result is shown as the error text. The no-downloads layout is hidden, leaving the
     * error layout as the visible state.
     */
    @Override
    public void onError(String result) {
        AppUtils.logError("onErrorResponse: ", result, DownloadCenterFragment.TAG);
        if (result != null) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), result);
        }
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), result);
        fragment.recyclerView.setVisibility(View.GONE);
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        fragment.noDownloadsLayout.setVisibility(View.GONE);
    }
}
