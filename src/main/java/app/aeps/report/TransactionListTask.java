/*
 * Loads the bill-payment transaction list for TransactionFragment, filtered by the text in its
 * search box. When the device has a network, it sends an authenticated request whose response goes
 * to TransactionListListener. Offline, or when an exception is thrown, it shows a no-internet or
 * generic error view instead (only while the shimmer is still running) and ends any
 * pull-to-refresh in progress. The request and error views use the static
 * TransactionFragment.appContext rather than the fragment's own context.
 */
package app.aeps.report;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;

import app.util.ApiClient;
import app.util.SessionManager;

import in.lorvitor.app.bbps.R;

import java.util.HashMap;

public class TransactionListTask implements Runnable
{
    /**
     * The fragment whose search box, shimmer, list, error views and refresh layout this task reads
     * and updates.
     */
    public final TransactionFragment fragment;

    public TransactionListTask(TransactionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        TransactionFragment fragment = this.fragment;

        try
        {
            SessionManager sessionManager = new SessionManager(TransactionFragment.appContext);

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + SessionManager.getAccessToken());

            HashMap<String, String> params = new HashMap<>();

            // This segment is already percent-encoded, so it is appended without Uri.encode.
            // Passing it through Uri.encode would encode the % again and send "Bill%2520Payment".
            String ServiceCategory = "Bill%20Payment";

            // The trimmed search text becomes a percent-encoded path segment, so an empty search
            // leaves an empty segment before the category.
            String mURL = "https://portal.example/api/bbps/get-transaction-list/" + Uri.encode(fragment.searchView.getText().toString().trim()) + "/" + ServiceCategory;

            Log.e(TransactionFragment.TAG, "mURL: " + mURL);


            // No request is sent without a network. The user gets the no-internet message instead.
            if (NetworkUtils.isNetworkAvailable(TransactionFragment.appContext))
            {
                ApiClient.sendRequest(TransactionFragment.appContext, mURL, 0, null, params, headers, new TransactionListListener(fragment));
            }
            else
            {
                // The error view replaces the list only when the shimmer is still running. When it
                // is not, the current list stays on screen and only the refresh spinner is
                // stopped.
                if (fragment.shimmerLayout.isShimmerStarted())
                {
                    // Stopping Shimmer Effect's animation and showing the no-internet message
                    fragment.shimmerLayout.stopShimmer();
                    fragment.shimmerLayout.setVisibility(View.GONE);
                    fragment.transactionList.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.showError(TransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_internet),
                            TransactionFragment.appContext.getResources().getString(R.string.no_internet),
                            TransactionFragment.appContext.getResources().getString(R.string.Please_check_your_internet_settings)
                    );
                }

                // The refresh spinner is stopped on this path so a pull-to-refresh does not keep
                // spinning when no request was made.
                SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
                if (refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception while building or sending the request ends here. It gets the same
            // shimmer and spinner handling as the offline path, but with the generic warning
            // message.
            e.printStackTrace();
            if (fragment.shimmerLayout.isShimmerStarted())
            {
                // Stopping Shimmer Effect's animation and showing the error message
                fragment.shimmerLayout.stopShimmer();
                fragment.shimmerLayout.setVisibility(View.GONE);
                fragment.transactionList.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.showError(TransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        TransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                        TransactionFragment.appContext.getResources().getString(R.string.something_wrong)
                );
            }

            SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
            if (refreshLayout.isRefreshing())
            {
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
