/*
 * Handles the reminder-report response for a ReminderFragment. On success it clears the fragment's
 * items, parses reminders from the body and installs a fresh ReminderAdapter over them. An empty
 * result, a rejected response, a missing body, an exception or a transport error instead hides the
 * list and fills the fragment's error panel through showError. Both callbacks check isAdded first.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import core.util.view.helper.AppUtils;

import app.adapter.ReminderAdapter;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/**
 * Callback for handling reports API responses of a {@link ReminderFragment}.
 */
public class ReportsResponseListener implements ResponseCallback {
    /**
     * Reads and writes the fragment's public view fields and item list directly. Its views and
     * context must therefore be set before a response arrives; a response that comes after the
     * reminders were left (the fragment detached) is dropped.
     */
    public final ReminderFragment fragment;
    
    public ReportsResponseListener(ReminderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(String response) {
        if (!fragment.isAdded()) {
            return;
        }
        try {
            // Before branching, it resets to the list state: items emptied, list shown, shimmer
            // hidden and stopped. The branches below then switch to the error panel where needed.
            fragment.items.clear();
            fragment.errorLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", String.valueOf(response));

            // A body that is null or holds only whitespace counts as missing and shows the no-data
            // panel.
            if (response != null && !response.trim().isEmpty()) {
                if (ResponseParser.isSuccess(response)) {
                    fragment.items.clear();
                    // Parsed reminders replace the list. With at least one reminder, a new
                    // ReminderAdapter is built over items and set on the recycler view on every
                    // response, rather than notifying an existing adapter.
                    fragment.items.addAll(ResponseParser.parseReminders(response));
                    if (fragment.items.size() != 0) {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.adapter = new ReminderAdapter(fragment.getActivity(), fragment.items);
                        fragment.recyclerView.setAdapter(fragment.adapter);
                    } else {
                        if (fragment.shimmerLayout.isShimmerStarted()) {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        // Zero reminders from an accepted response show the no-data panel.
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                fragment.context.getResources().getString(R.string.No_Data_Found),
                                fragment.context.getResources().getString(R.string.no_data));
                    }
                } else {
                    // For a rejected response, the parser's error message is shown, falling back
                    // to something_wrong when it returns null.
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    if (errorMessage == null) {
                        errorMessage = fragment.context.getResources().getString(R.string.something_wrong);
                    }
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                            fragment.context.getResources().getString(R.string.Error_Occurred),
                            errorMessage);
                }
            } else {
                Log.e(ReminderFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted()) {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                        fragment.context.getResources().getString(R.string.No_Data_Found),
                        fragment.context.getResources().getString(R.string.no_data));
            }
        } catch (Exception e) {
            // An exception anywhere above, parsing included, ends in the generic error panel with
            // the something_wrong text.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted()) {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
            }
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    fragment.context.getResources().getString(R.string.Error_Occurred),
                    fragment.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // As in onSuccess, a detached fragment makes this return before any resource or view
        // access.
        if (!fragment.isAdded()) {
            return;
        }
        AppUtils.logError("onErrorResponse: ", error, ReminderFragment.TAG);
        // The error panel shows the error message, or the something_wrong text when it is null.
        if (error == null) error = fragment.context.getResources().getString(R.string.something_wrong);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
        }
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.showError(fragment.context.getResources().getDrawable(R.drawable.ic_warning),
                fragment.context.getResources().getString(R.string.Error_Occurred),
                error);
    }
}
