package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;

/**
 * Handles the user account list response and switches between the list, an empty state and an
 * error state.
 */
public class WalletAccountListResponseCallback implements ResponseCallback {

    public final UserAccountListFragment host;

    public WalletAccountListResponseCallback(UserAccountListFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccessResponse(String response) {

        // The list is cleared before anything else, so any response that adds no accounts leaves
        // it empty.
        host.accounts.clear();
        host.adapter.notifyDataSetChanged();
        try {
            if (response!=null && !response.equalsIgnoreCase("")) {

                Log.e("onSuccessResponse: ", response);
                if (ResponseParser.isSuccess(response)) {

                    host.accounts.addAll(ResponseParser.parseAccounts(response));
                    // The response is cached in helper slot 24 only when at least one account was
                    // parsed.
                    if (host.accounts.size() > 0) {

                        host.helper.saveData(24, response);


                        // The views are swapped only while shimmerLayout.isShimmerStarted() is true; otherwise
                        // visibility stays as it is and only the adapter is notified.
                        if (host.shimmerLayout.isShimmerStarted()) {

                            host.shimmerLayout.stopShimmer();
                            host.shimmerLayout.setVisibility(View.GONE);
                            host.errorLayout.setVisibility(View.GONE);
                            host.recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The refresh indicator is stopped whenever isRefreshing() is true, whatever the shimmer
                        // branch did.
                        if (host.swipeRefreshLayout.isRefreshing())
                            host.swipeRefreshLayout.setRefreshing(false);

                        // The adapter is notified after the list has been refilled.
                        host.adapter.notifyDataSetChanged();

                    } else {


                        // A successful response with no accounts shows the no-data state, not an
                        // error.
                        if (host.shimmerLayout.isShimmerStarted()) {

                            host.shimmerLayout.stopShimmer();
                            host.shimmerLayout.setVisibility(View.GONE);
                            host.recyclerView.setVisibility(View.GONE);
                            host.errorLayout.setVisibility(View.VISIBLE);
                            host.showError(host.context.getResources().getDrawable(R.drawable.ic_no_data),
                                    host.context.getResources().getString(R.string.No_Data_Found),
                                    host.context.getResources().getString(R.string.no_data));
                        }

                        if (host.swipeRefreshLayout.isRefreshing())
                            host.swipeRefreshLayout.setRefreshing(false);
                    }
                } else {

                    // When no error message can be extracted, the generic error text is shown.
                    String msg = ResponseParser.getErrorMessage(response);
                    if (msg == null) msg = host.context.getResources().getString(R.string.something_wrong);

                    Log.e(UserAccountListFragment.TAG, "onSuccess: " + msg);

                    if (host.shimmerLayout.isShimmerStarted()) {

                        host.shimmerLayout.stopShimmer();
                        host.shimmerLayout.setVisibility(View.GONE);
                        host.recyclerView.setVisibility(View.GONE);
                        host.errorLayout.setVisibility(View.VISIBLE);
                        host.showError(host.context.getResources().getDrawable(R.drawable.ic_warning),
                                host.context.getResources().getString(R.string.Error_Occurred),
                                msg);
                    }

                    if (host.swipeRefreshLayout.isRefreshing())
                        host.swipeRefreshLayout.setRefreshing(false);

                }
            } else {

                // A null response and an empty response both show the no-data state.
                Log.e(UserAccountListFragment.TAG, "onSuccess: null response");

                if (host.shimmerLayout.isShimmerStarted()) {

                    host.shimmerLayout.stopShimmer();
                    host.shimmerLayout.setVisibility(View.GONE);
                    host.recyclerView.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    host.showError(host.context.getResources().getDrawable(R.drawable.ic_no_data),
                            host.context.getResources().getString(R.string.No_Data_Found),
                            host.context.getResources().getString(R.string.no_data));
                }
                if (host.swipeRefreshLayout.isRefreshing())
                    host.swipeRefreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the UI updates shows the generic error text.
            e.printStackTrace();

            if (host.shimmerLayout.isShimmerStarted()) {

                host.shimmerLayout.stopShimmer();
                host.shimmerLayout.setVisibility(View.GONE);

                host.recyclerView.setVisibility(View.GONE);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.showError(host.context.getResources().getDrawable(R.drawable.ic_warning),
                        host.context.getResources().getString(R.string.Error_Occurred),
                        host.context.getResources().getString(R.string.something_wrong));
            }
            if (host.swipeRefreshLayout.isRefreshing())
                host.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onError(String error) {

        Log.e(UserAccountListFragment.TAG, "onErrorResponse: " + error);

        // A null error shows the generic error text.
        if (error == null) error = host.context.getResources().getString(R.string.something_wrong);

        if (host.shimmerLayout.isShimmerStarted()) {

            host.shimmerLayout.stopShimmer();
            host.shimmerLayout.setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.errorLayout.setVisibility(View.VISIBLE);
            host.showError(host.context.getResources().getDrawable(R.drawable.ic_warning),
                    host.context.getResources().getString(R.string.Error_Occurred),
                    error);
        }
        if (host.swipeRefreshLayout.isRefreshing())
            host.swipeRefreshLayout.setRefreshing(false);

    }
}
