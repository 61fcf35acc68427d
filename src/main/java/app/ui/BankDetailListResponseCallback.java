package app.ui;

import app.model.BankDetail;
import android.util.Log;
import android.view.View;

import app.adapter.BankDetailAdapter;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.ui.UiHelper;

import in.lorvitor.app.R;

/**
 * Handles the bank list response for BankDetailFragment. Every branch ends with exactly one of
 * bankRecycler or errorLayout visible.
 */
public class BankDetailListResponseCallback implements ResponseCallback {
    public final BankDetailFragment fragment;
    public BankDetailListResponseCallback(BankDetailFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSuccess(String response) {
        try {
            // The list is cleared before anything else, so a blank, failed or throwing response
            // never leaves the previous banks behind.
            fragment.banks.clear();
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.bankRecycler.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", response);
            // Blank or whitespace-only text is treated as "no data", not as an error.
            if (response == null || response.trim().isEmpty()) {
                Log.e(BankDetailFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.bankRecycler.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.getResources().getString(R.string.No_Data_Found), fragment.getResources().getString(R.string.no_data));
            } else {
                // Using ResponseParser to check success
                if (ResponseParser.isSuccess(response)) {
                    // Parse list of banks using ResponseParser
                    fragment.banks.clear();
                    // The list is cleared again just before filling, so it holds only this
                    // response's entries.
                    fragment.banks.addAll(ResponseParser.list(response, BankDetail.class));
                    if (fragment.banks.size() != 0) {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.bankRecycler.setVisibility(View.VISIBLE);
                        // A new adapter is built on every successful load, so fragment.bankAdapter
                        // always wraps the list now on screen.
                        fragment.bankAdapter = new BankDetailAdapter(fragment.banks, fragment.getActivity());
                        fragment.bankRecycler.setAdapter(fragment.bankAdapter);
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.bankRecycler.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_no_data), fragment.getResources().getString(R.string.No_Data_Found), fragment.getResources().getString(R.string.no_data));
                    }
                } else {
                    // Extracting error using ResponseParser for failure
                    String message = ResponseParser.getErrorMessage(response);
                    // The server's own error text becomes the message body. Here the shimmer calls
                    // run without checking isShimmerStarted() first.
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.bankRecycler.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), message);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from parsing, ends in the generic error view with the
            // list hidden.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.bankRecycler.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
        }
    }
    @Override
    public void onError(String error) {
        // The transport error text is shown directly as the message body.
        UiHelper.logWithTag("onErrorResponse: ", error, BankDetailFragment.TAG);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.bankRecycler.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showMessage(fragment.context.getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), error);
    }
}
