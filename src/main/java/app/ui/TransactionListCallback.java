/*
 * Turns a complaint-transaction reply into one of four screens: the list, a no-data panel, an
 * error panel with the server's message, or a generic error panel. onSuccess first empties both
 * complaint lists and refreshes the adapter. It then checks for an empty reply, asks
 * ResponseParser whether the reply succeeded, and parses the items into filteredComplaints before
 * copying them into complaints. An exception during this falls back to the generic panel, and
 * onError shows the error text or a generic one when it is null. On each path the error panel
 * replaces the shimmer only while the shimmer runs, and the refresh spinner is stopped.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import common.util.AppUtils;

import in.lorvitor.app.R;

import app.entity.Complaint;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class TransactionListCallback implements ResponseCallback {
    public final NewComplaintFragment fragment;

    public TransactionListCallback(NewComplaintFragment newComplaintFragment) {
        this.fragment = newComplaintFragment;
    }

    @Override
    public void onSuccess(String str) {
        // The lists are cleared and the adapter notified before anything is parsed, so rows from
        // an earlier load disappear whatever this reply turns out to be, failures included.
        this.fragment.filteredComplaints.clear();
        this.fragment.complaints.clear();
        this.fragment.adapter.notifyDataSetChanged();
        try {
            // A null or empty reply skips parsing and falls through to the no-data panel after
            // this block.
            if (str != null && !str.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", str);
                if (ResponseParser.isSuccess(str)) {
                    // The parsed list replaces the filteredComplaints reference, so the next
                    // call's clear empties this list, not the one cleared above.
                    this.fragment.filteredComplaints = ResponseParser.list(str, Complaint.class);
                    // An empty parsed list falls to the no-data branch below.
                    if (this.fragment.filteredComplaints.size() > 0) {
                        NewComplaintFragment newComplaintFragment = this.fragment;
                        // The items are copied into complaints before the adapter is notified, so
                        // the new rows appear in one refresh.
                        newComplaintFragment.complaints.addAll(newComplaintFragment.filteredComplaints);
                        this.fragment.adapter.notifyDataSetChanged();
                        // The layouts are switched only when shimmerLayout.isShimmerStarted() holds. Otherwise
                        // only the refresh spinner is stopped.
                        if (this.fragment.shimmerLayout.isShimmerStarted()) {
                            this.fragment.shimmerLayout.stopShimmer();
                            this.fragment.shimmerLayout.setVisibility(View.GONE);
                            this.fragment.errorLayout.setVisibility(View.GONE);
                            this.fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (this.fragment.swipeRefresh.isRefreshing()) {
                            this.fragment.swipeRefresh.setRefreshing(false);
                            return;
                        }
                        return;
                    }
                    // A successful reply with no items gets the same no-data panel as an empty
                    // reply.
                    if (this.fragment.shimmerLayout.isShimmerStarted()) {
                        this.fragment.shimmerLayout.stopShimmer();
                        this.fragment.shimmerLayout.setVisibility(View.GONE);
                        this.fragment.recyclerView.setVisibility(View.GONE);
                        this.fragment.errorLayout.setVisibility(View.VISIBLE);
                        NewComplaintFragment newComplaintFragment2 = this.fragment;
                        // The drawable and some strings are read through getActivity(), so the
                        // fragment must still be attached when the reply arrives.
                        newComplaintFragment2.showErrorState(newComplaintFragment2.getActivity().getResources().getDrawable(R.drawable.ic_no_data), this.fragment.context.getResources().getString(R.string.No_Data_Found), this.fragment.getActivity().getResources().getString(R.string.no_data));
                    }
                    if (this.fragment.swipeRefresh.isRefreshing()) {
                        this.fragment.swipeRefresh.setRefreshing(false);
                        return;
                    }
                    return;
                }
                // A failure response shows the parsed server message as the subtitle. When no
                // message can be parsed, a generic message is shown instead.
                String message = ResponseParser.parseErrorMessage(str);
                if (message == null) {
                    message = this.fragment.getResources().getString(R.string.something_wrong);
                }
                Log.e(NewComplaintFragment.TAG, "onSuccess: " + message);
                if (this.fragment.shimmerLayout.isShimmerStarted()) {
                    this.fragment.shimmerLayout.stopShimmer();
                    this.fragment.shimmerLayout.setVisibility(View.GONE);
                    this.fragment.recyclerView.setVisibility(View.GONE);
                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    NewComplaintFragment newComplaintFragment3 = this.fragment;
                    newComplaintFragment3.showErrorState(newComplaintFragment3.getActivity().getResources().getDrawable(R.drawable.ic_warning), this.fragment.context.getResources().getString(R.string.Error_Occurred), message);
                }
                if (this.fragment.swipeRefresh.isRefreshing()) {
                    this.fragment.swipeRefresh.setRefreshing(false);
                    return;
                }
                return;
            }
            // This is logged as a null response even when the reply was an empty string.
            Log.e(NewComplaintFragment.TAG, "onSuccess: null response");
            if (this.fragment.shimmerLayout.isShimmerStarted()) {
                this.fragment.shimmerLayout.stopShimmer();
                this.fragment.shimmerLayout.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                NewComplaintFragment newComplaintFragment4 = this.fragment;
                newComplaintFragment4.showErrorState(newComplaintFragment4.getActivity().getResources().getDrawable(R.drawable.ic_no_data), this.fragment.context.getResources().getString(R.string.No_Data_Found), this.fragment.context.getResources().getString(R.string.no_data));
            }
            if (this.fragment.swipeRefresh.isRefreshing()) {
                this.fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception in parsing or in the UI updates lands here and shows the generic
            // something_wrong message.
            e.printStackTrace();
            if (this.fragment.shimmerLayout.isShimmerStarted()) {
                this.fragment.shimmerLayout.stopShimmer();
                this.fragment.shimmerLayout.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                NewComplaintFragment newComplaintFragment5 = this.fragment;
                newComplaintFragment5.showErrorState(newComplaintFragment5.getActivity().getResources().getDrawable(R.drawable.ic_warning), this.fragment.context.getResources().getString(R.string.Error_Occurred), this.fragment.getResources().getString(R.string.something_wrong));
            }
            if (this.fragment.swipeRefresh.isRefreshing()) {
                this.fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String str) {
        // The error is logged before the null substitution below, so a null error is logged as it
        // is.
        AppUtils.logMessage("onErrorResponse: ", str, NewComplaintFragment.TAG);
        // A null error shows the something_wrong text instead.
        if (str == null) str = this.fragment.context.getResources().getString(R.string.something_wrong);
        if (this.fragment.shimmerLayout.isShimmerStarted()) {
            this.fragment.shimmerLayout.stopShimmer();
            this.fragment.shimmerLayout.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            NewComplaintFragment newComplaintFragment = this.fragment;
            // The error text, or its generic replacement, becomes the panel subtitle.
            newComplaintFragment.showErrorState(newComplaintFragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), this.fragment.context.getResources().getString(R.string.Error_Occurred), str);
        }
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
