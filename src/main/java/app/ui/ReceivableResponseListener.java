/*
 * Receives the outcome of the department list request for a DepartmentSupportFragment and rebuilds
 * its lists from it. onSuccess empties tempDepartments and departments, then refills them from the
 * parsed response. It shows a no-data or error message instead when the response is empty,
 * unsuccessful, holds no departments or fails to parse. onError shows the given message, or a
 * generic one when the message is null.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

/**
 * Callback for the department list request. Each branch ends the same way. When isShimmerStarted() holds, it
 * hides the shimmer and shows either the list or the error layout. It then stops swipe-to-refresh
 * if isRefreshing() is true.
 */
public class ReceivableResponseListener implements ResponseCallback
{
    private final DepartmentSupportFragment fragment;

    public ReceivableResponseListener(DepartmentSupportFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response)
    {
        // Skips a fragment that is no longer attached, since the branches below call getResources
        // and getActivity, which need it attached.
        if (!fragment.isAdded())
        {
            return;
        }
        // Both lists are emptied and the adapter notified before parsing, so stale departments
        // disappear in every outcome, errors included.
        fragment.tempDepartments.clear();
        fragment.departments.clear();
        fragment.departmentAdapter.notifyDataSetChanged();

        try
        {
            // A null or empty response goes to the no-data branch below, not to the error state.
            if (response != null && !response.equalsIgnoreCase(""))
            {
                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response))
                {
                    // The field is replaced by the parsed list. departments receives its elements
                    // through addAll, so it keeps the same list object and only its content
                    // changes.
                    fragment.tempDepartments = ResponseParser.parseDepartments(response);
                    if (fragment.tempDepartments.size() > 0)
                    {
                        fragment.departments.addAll(fragment.tempDepartments);
                        fragment.departmentAdapter.notifyDataSetChanged();

                        // The layouts are swapped only when isShimmerStarted() holds. Otherwise the current
                        // visibility is left as it is.
                        if (fragment.shimmerLayout.isShimmerStarted())
                        {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (fragment.swipeRefresh.isRefreshing())
                        {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                    else
                    {
                        // A successful response with zero departments shows the no-data state.
                        if (fragment.shimmerLayout.isShimmerStarted())
                        {
                            fragment.shimmerLayout.stopShimmer();
                            fragment.shimmerLayout.setVisibility(View.GONE);
                            fragment.recyclerView.setVisibility(View.GONE);
                            fragment.errorLayout.setVisibility(View.VISIBLE);
                            fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.getActivity().getResources().getString(R.string.no_data));
                        }
                        if (fragment.swipeRefresh.isRefreshing())
                        {
                            fragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                }
                else
                {
                    // A non-success response with a null error message falls back to the generic
                    // something_wrong message.
                    String error = ResponseParser.getErrorMessage(response);
                    if (error == null)
                    {
                        error = fragment.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(DepartmentSupportFragment.TAG, "onSuccess: " + error);
                    if (fragment.shimmerLayout.isShimmerStarted())
                    {
                        fragment.shimmerLayout.stopShimmer();
                        fragment.shimmerLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), error);
                    }
                    if (fragment.swipeRefresh.isRefreshing())
                    {
                        fragment.swipeRefresh.setRefreshing(false);
                    }
                }
            }
            else
            {
                // Reached for a null or empty response; it is shown as no data rather than as an
                // error.
                Log.e(DepartmentSupportFragment.TAG, "onSuccess: null response");
                if (fragment.shimmerLayout.isShimmerStarted())
                {
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_no_data), fragment.context.getResources().getString(R.string.No_Data_Found), fragment.context.getResources().getString(R.string.no_data));
                }
                if (fragment.swipeRefresh.isRefreshing())
                {
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing or from the view updates lands here. The lists keep
            // whatever they held when it was thrown, which is empty unless addAll had already run.
            e.printStackTrace();

            if (fragment.shimmerLayout.isShimmerStarted())
            {
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), fragment.getResources().getString(R.string.something_wrong));
            }
            if (fragment.swipeRefresh.isRefreshing())
            {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String errorMsg)
    {
        // Same attachment check as in onSuccess. The lists are not cleared here, so departments
        // loaded earlier stay in them.
        if (!fragment.isAdded())
        {
            return;
        }
        AppUtils.logError("onErrorResponse: ", errorMsg, DepartmentSupportFragment.TAG);

        // A null errorMsg falls back to the generic something_wrong message.
        if (errorMsg == null)
        {
            errorMsg = fragment.getResources().getString(R.string.something_wrong);
        }
        // As in onSuccess, the layouts change only while the shimmer runs. A failed
        // pull-to-refresh therefore only stops the refresh indicator.
        if (fragment.shimmerLayout.isShimmerStarted())
        {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.showError(fragment.getActivity().getResources().getDrawable(R.drawable.ic_warning), fragment.context.getResources().getString(R.string.Error_Occurred), errorMsg);
        }
        if (fragment.swipeRefresh.isRefreshing())
        {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
