/*
 * Handles the result of a user-list request for MyNetworkUserTypeDataActivity. On success it
 * refills userList from ResponseParser and takes the first entry's active, inactive or kycPending
 * list, chosen by statusFilter. That list is bound to recyclerView2 through a new UserListAdapter.
 * An empty response, an empty list, an exception or onError instead hides recyclerView2, shows
 * recyclerView and displays a no-data or error message through showMessage. The shimmer is stopped
 * up front, and each later exit stops and hides it again only if it is still running.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.adapter.UserListAdapter;
import common.util.AppUtils;

import in.lorvitor.app.R;
import in.lorvitor.app.activity.MyNetworkUserTypeDataActivity;

public class NetworkUserListCallback implements ResponseCallback {
    public final MyNetworkUserTypeDataActivity activity;
    /**
     * Compared case-insensitively with "active", "inactive" and "kycPending"; any other value
     * leaves activity.userItems as it was.
     */
    public final String statusFilter;

    public NetworkUserListCallback(MyNetworkUserTypeDataActivity activity, String statusFilter) {
        this.activity = activity;
        this.statusFilter = statusFilter;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Clearing first stops a repeated callback from appending to the previous results. The
            // list view is shown optimistically before the response is examined.
            activity.userList.clear();
            activity.recyclerView.setVisibility(View.GONE);
            activity.recyclerView2.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
            activity.progressView.stopShimmer();

            Log.e("onSuccessResponse: ", "" + response);

            // A null or whitespace-only response shows the no-data message and returns without
            // parsing.
            if (response == null || response.trim().isEmpty()) {
                Log.e(MyNetworkUserTypeDataActivity.TAG, "onSuccess: null response");
                if (activity.progressView.isShimmerStarted()) {
                    activity.progressView.stopShimmer();
                    activity.progressView.setVisibility(View.GONE);
                }
                activity.recyclerView2.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.showMessage(
                        activity.getResources().getDrawable(R.drawable.ic_no_data),
                        activity.getResources().getString(R.string.No_Data_Found),
                        activity.getResources().getString(R.string.no_data));
                return;
            }

            // When the response is not a success and parseError returns null, no message is shown
            // and the views stay as set at the top of the method.
            if (ResponseParser.isSuccess(response)) {
                activity.userList.addAll(ResponseParser.parseUsers(response));
                if (activity.userList.size() != 0) {
                    // Pick the list that matches the requested user status
                    if (statusFilter.equalsIgnoreCase("active")) {
                        // Only the first parsed entry is used. A filter of "Inactive" also selects
                        // this entry's inactive list, because the match ignores case.
                        activity.userItems = activity.userList.get(0).activeUsers;
                    } else if (statusFilter.equalsIgnoreCase("inactive")) {
                        activity.userItems = activity.userList.get(0).inactiveUsers;
                    } else if (statusFilter.equalsIgnoreCase("kycPending")) {
                        activity.userItems = activity.userList.get(0).kycPendingUsers;
                    }

                    // If userItems is null here, the NullPointerException drops to the catch block
                    // below, which shows the something_wrong message.
                    if (activity.userItems.size() != 0) {
                        // A new adapter is built on each success and attached to recyclerView2,
                        // replacing any earlier one.
                        activity.adapter = new UserListAdapter(activity, activity.userItems);
                        activity.recyclerView2.setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                        if (activity.progressView.isShimmerStarted()) {
                            activity.progressView.stopShimmer();
                            activity.progressView.setVisibility(View.GONE);
                        }
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.recyclerView2.setVisibility(View.VISIBLE);
                    } else {
                        if (activity.progressView.isShimmerStarted()) {
                            activity.progressView.stopShimmer();
                            activity.progressView.setVisibility(View.GONE);
                        }
                        activity.recyclerView2.setVisibility(View.GONE);
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.showMessage(
                                activity.getResources().getDrawable(R.drawable.ic_no_data),
                                activity.getResources().getString(R.string.No_Data_Found),
                                activity.getResources().getString(R.string.no_data));
                    }

                } else {
                    if (activity.progressView.isShimmerStarted()) {
                        activity.progressView.stopShimmer();
                        activity.progressView.setVisibility(View.GONE);
                    }
                    activity.recyclerView2.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.showMessage(
                            activity.getResources().getDrawable(R.drawable.ic_no_data),
                            activity.getResources().getString(R.string.No_Data_Found),
                            activity.getResources().getString(R.string.no_data));
                }
            } else {
                String error = ResponseParser.parseError(response);
                if (error != null) {
                    activity.showMessage(
                            activity.getResources().getDrawable(R.drawable.ic_warning),
                            activity.getResources().getString(R.string.Error_Occurred),
                            error);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from binding the views ends here, switching to the
            // error message view.
            e.printStackTrace();
            if (activity.progressView.isShimmerStarted()) {
                activity.progressView.stopShimmer();
                activity.progressView.setVisibility(View.GONE);
            }
            activity.recyclerView2.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.showMessage(
                    activity.getResources().getDrawable(R.drawable.ic_warning),
                    activity.getResources().getString(R.string.Error_Occurred),
                    activity.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // Network or server failures take the same view switch as the catch block above, showing
        // the error text.
        AppUtils.logWithTag("onErrorResponse: ", error, MyNetworkUserTypeDataActivity.TAG);
        // A null error shows the something_wrong text instead.
        if (error == null) error = activity.getResources().getString(R.string.something_wrong);
        if (activity.progressView.isShimmerStarted()) {
            activity.progressView.stopShimmer();
            activity.progressView.setVisibility(View.GONE);
        }
        activity.recyclerView2.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.showMessage(
                activity.getResources().getDrawable(R.drawable.ic_warning),
                activity.getResources().getString(R.string.Error_Occurred),
                error);
    }
}
