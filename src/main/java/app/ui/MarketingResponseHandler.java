/*
 * Handles the reply to a request made for KhataHomeFragment and turns it into one of four screen
 * states. A null or blank body shows no-data. A body that ResponseParser.isSuccessResponse accepts
 * shows the list if parseKhataEntries yields entries and no-data if it yields none. Any other body
 * shows an error with the parsed message. Each state sets the fragment's shimmerLayout,
 * recyclerView and errorLayout directly and fills the error panel through the fragment's
 * showErrorState, and onError or any exception in onSuccess ends in the warning state.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.adapter.ReceivablePayableAdapter;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.shared.helper.AppUtils;

import in.lorvitor.app.R;

public class MarketingResponseHandler implements ResponseCallback {
    /**
     * The fragment's views, items list, adapter and context are read and written straight from
     * here, so they must already be set up when a callback arrives.
     */
    public final KhataHomeFragment fragment;
    /**
     * Passed unchanged to each ReceivablePayableAdapter built on a successful reply.
     */
    public final String filter;

    public MarketingResponseHandler(KhataHomeFragment fragment, String filter) {
        this.fragment = fragment;
        this.filter = filter;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The list is emptied before the body is inspected, so every branch below starts from
            // an empty items list.
            fragment.items.clear();
            // The list is shown and the shimmer stopped up front; each branch below then sets the
            // final visibility for its own case.
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", String.valueOf(result));
            // A body of only whitespace counts as empty: "  " trims to "" and leads to the no-data
            // state.
            if (result == null || result.trim().isEmpty()) {
                Log.e(KhataHomeFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
            } else if (ResponseParser.isSuccessResponse(result)) {
                // Cleared again right before addAll so the list holds only the entries parsed from
                // this reply.
                fragment.items.clear();
                fragment.items.addAll(ResponseParser.parseKhataEntries(result));
                if (fragment.items.size() != 0) {
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is created on every successful reply rather than the old one
                    // being updated.
                    fragment.adapter = new ReceivablePayableAdapter(fragment.getActivity(), fragment.items, filter);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                } else {
                    if (fragment.shimmerLayout.isShimmerStarted()) {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
                }
            } else {
                // If getErrorMessage returns null, the generic something-wrong message is shown
                // instead.
                String errorMessage = ResponseParser.getErrorMessage(result);
                if (errorMessage == null) {
                    errorMessage = fragment.context.getResources().getString(R.string.something_wrong);
                }
                // Unlike the other branches, this one stops and hides the shimmer without first
                // checking isShimmerStarted.
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
            }
        } catch (Exception e) {
            // An exception anywhere in onSuccess, including in parsing, ends in the warning state
            // with the generic message.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String result) {
        // Logged before the null check, so a null result is logged as it arrived.
        AppUtils.logError("onErrorResponse: ", result, KhataHomeFragment.TAG);
        // A null error result shows the generic something-wrong message.
        if (result == null) {
            result = fragment.context.getResources().getString(R.string.something_wrong);
        }
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showErrorState(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), result);
    }
}
