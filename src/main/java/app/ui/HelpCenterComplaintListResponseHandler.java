package app.ui;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.entity.Complaint;
import app.util.ResponseCallback;
import app.util.ResponseParser;
import app.util.AppUtils;

import in.lorvitor.app.R;

/**
 * Fills the complaint search list from the server reply. It switches between the list, the no-data
 * state and the error state, and ends the swipe refresh.
 */
public class HelpCenterComplaintListResponseHandler implements ResponseCallback {
    public HelpCenterComplaintListResponseHandler(ComplaintSearchFragment hostFragment) {
        host = hostFragment;
    }
    public final ComplaintSearchFragment host;

    @Override
    public void onSuccess(String response) {
        if (host.getActivity() == null) return;
        // Both lists are cleared first, so any reply that is not a non-empty list leaves them
        // empty.
        host.filteredItems.clear();
        host.items.clear();
        try {
            if (response!= null && !response.equalsIgnoreCase("")){
                Log.e("onSuccessResponse: ", response);
                if(ResponseParser.isSuccess(response)){
                    // filteredItems is replaced by the parsed list. items keeps its own list
                    // object and is refilled with addAll.
                    host.filteredItems = ResponseParser.list(response, Complaint.class);
                    if(host.filteredItems.size()>0){
                        host.items.addAll(host.filteredItems);
                        host.adapter.notifyDataSetChanged();
                        // Views are swapped only when shimmerLayout.isShimmerStarted() returns true. Otherwise
                        // visibility is left as it is.
                        if(host.shimmerLayout.isShimmerStarted()){
                            host.shimmerLayout.stopShimmer();
                            host.shimmerLayout.setVisibility(View.GONE);
                            host.errorLayout.setVisibility(View.GONE);
                            host.recyclerView.setVisibility(View.VISIBLE);
                        }
                        SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
                        // setRefreshing(false) is called only when the g field is true.
                        if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
                    }else{
                        // A successful reply with zero items shows the no-data state, not an
                        // error.
                        if(host.shimmerLayout.isShimmerStarted()){
                            host.shimmerLayout.stopShimmer();
                            host.shimmerLayout.setVisibility(View.GONE);
                            host.recyclerView.setVisibility(View.GONE);
                            host.errorLayout.setVisibility(View.VISIBLE);
                            host.showError(host.getActivity().getResources().getDrawable(R.drawable.ic_no_data),host.context.getResources().getString(R.string.No_Data_Found),host.getActivity().getResources().getString(R.string.no_data));}
                        SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
                        if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
                    }
                }else{
                    String error = ResponseParser.parseError(response);
                    // If no error text can be parsed, the generic something-wrong message is
                    // shown instead.
                    if (error == null) error = host.context.getResources().getString(R.string.something_wrong);
                    Log.e(ComplaintSearchFragment.TAG, "onSuccess: " + error);
                    if(host.shimmerLayout.isShimmerStarted()){
                        host.shimmerLayout.stopShimmer();
                        host.shimmerLayout.setVisibility(View.GONE);
                        host.recyclerView.setVisibility(View.GONE);
                        host.errorLayout.setVisibility(View.VISIBLE);
                        host.showError(host.getActivity().getResources().getDrawable(R.drawable.ic_warning),host.context.getResources().getString(R.string.Error_Occurred),error);
                    }
                    SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
                    if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
                }
            } else {
                Log.e(ComplaintSearchFragment.TAG, "onSuccess: null response");
                if(host.shimmerLayout.isShimmerStarted()){
                    host.shimmerLayout.stopShimmer();
                    host.shimmerLayout.setVisibility(View.GONE);
                    host.recyclerView.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    host.showError(host.getActivity().getResources().getDrawable(R.drawable.ic_no_data),host.context.getResources().getString(R.string.No_Data_Found),host.context.getResources().getString(R.string.no_data));}
                SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
                if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception while parsing shows the generic something-wrong message in the error
            // state.
            e.printStackTrace();
            if(host.shimmerLayout.isShimmerStarted()){
                host.shimmerLayout.stopShimmer();
                host.shimmerLayout.setVisibility(View.GONE);
                host.recyclerView.setVisibility(View.GONE);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.showError(host.getActivity().getResources().getDrawable(R.drawable.ic_warning),host.context.getResources().getString(R.string.Error_Occurred),host.getResources().getString(R.string.something_wrong));}
            SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
            if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, ComplaintSearchFragment.TAG);
        if (host.getActivity() == null) return;
        // A null error shows the generic something-wrong message.
        if (error == null) error = host.context.getResources().getString(R.string.something_wrong);
        if(host.shimmerLayout.isShimmerStarted()){
            host.shimmerLayout.stopShimmer();
            host.shimmerLayout.setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.errorLayout.setVisibility(View.VISIBLE);
            host.showError(host.getActivity().getResources().getDrawable(R.drawable.ic_warning),host.context.getResources().getString(R.string.Error_Occurred),error);}
        SwipeRefreshLayout swipeRefresh = host.swipeRefresh;
        if(swipeRefresh.isRefreshing())swipeRefresh.setRefreshing(false);
    }
}
