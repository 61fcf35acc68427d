/*
 * Fills the withdrawal request list of a fragment from a server response and chooses which of
 * three views shows: the list, a shimmer placeholder, or an error layout filled by the fragment's
 * showError with an icon, title and message. Success handling stops the shimmer up front and then
 * shows the parsed requests. A failed response, an empty response, a parse exception or a request
 * error each show the error layout with different text.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.common.CommonUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Callback for loading withdrawal requests in WithdrawRequestFragment.
 */
public class ListLoadCallback implements ResponseCallback {

  public final WithdrawRequestFragment fragment;

  public ListLoadCallback(WithdrawRequestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String response) {
    CommonUtils.logError("onResponse: ", response, fragment.tag);
    try {
      Log.e("onSuccessResponse: ", response);
      // The old requests are dropped and the list is shown with the shimmer stopped before any
      // parsing, so every later branch starts from a visible, empty list.
      fragment.requests.clear();
      fragment.adapter.notifyDataSetChanged();
      fragment.errorLayout.setVisibility(View.GONE);
      fragment.recycler.setVisibility(View.VISIBLE);
      fragment.shimmerLayout.setVisibility(View.GONE);
      fragment.shimmerLayout.stopShimmer();

      // A null or whitespace-only body counts as no data rather than as an error.
      if (response != null && !response.trim().isEmpty()) {
        if (ResponseParser.isSuccess(response)) {

          // The parsed requests are appended to the now-empty list, and the adapter is then told
          // to redraw.
          fragment.requests.addAll(ResponseParser.parseWithdrawRequests(response));

          // Refresh list
          fragment.adapter.notifyDataSetChanged();

          // Show list
          if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
          }
          fragment.errorLayout.setVisibility(View.GONE);
          fragment.recycler.setVisibility(View.VISIBLE);

        } else {
          String errorMessage = ResponseParser.getErrorMessage(response);
          // With no error message nothing else changes, and the user sees an empty list without an
          // error.
          if (errorMessage != null) {
            // Stop shimmer then show and error
            if (fragment.shimmerLayout.isShimmerStarted()) {
              fragment.shimmerLayout.stopShimmer();
              fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recycler.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);

            fragment.showError(
                    fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    fragment.context.getResources().getString(R.string.Error_Occurred),
                    errorMessage
            );
          }
        }
      } else {
        // This branch uses the no-data icon and text instead of the warning.
        Log.e(fragment.tag, "onSuccess: null response");
        Log.e(fragment.tag, "onSuccess: null response");
        // Stop shimmer then show and error
        if (fragment.shimmerLayout.isShimmerStarted()) {
          fragment.shimmerLayout.stopShimmer();
          fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recycler.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);

        fragment.showError(
                fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                fragment.context.getResources().getString(R.string.No_Data_Found),
                fragment.context.getResources().getString(R.string.no_data)
        );
      }

    } catch (Exception e) {
      // Any exception, including one from parsing, replaces the list with the generic
      // something-went-wrong message.
      e.printStackTrace();
      // Stop shimmer then show and error
      if (fragment.shimmerLayout.isShimmerStarted()) {
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
      }
      fragment.recycler.setVisibility(View.GONE);
      fragment.errorLayout.setVisibility(View.VISIBLE);

      fragment.showError(
              fragment.context.getResources().getDrawable(R.drawable.ic_warning),
              fragment.context.getResources().getString(R.string.Error_Occurred),
              fragment.context.getResources().getString(R.string.something_wrong)
      );
    }
  }

  @Override
  public void onError(String error) {
    // The raw error string from the request becomes the error layout's message.
    CommonUtils.logError("onErrorResponse: ", error, fragment.tag);
    // Stop shimmer then show and error
    if (fragment.shimmerLayout.isShimmerStarted()) {
      fragment.shimmerLayout.stopShimmer();
      fragment.shimmerLayout.setVisibility(View.GONE);
    }
    fragment.recycler.setVisibility(View.GONE);
    fragment.errorLayout.setVisibility(View.VISIBLE);

    fragment.showError(
            fragment.context.getResources().getDrawable(R.drawable.ic_warning),
            fragment.context.getResources().getString(R.string.Error_Occurred),
            error
    );
  }
}
