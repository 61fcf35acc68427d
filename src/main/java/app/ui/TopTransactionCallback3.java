/*
 * Handles the reply to the top-transactions request for TransactionFragment. The JSON is parsed
 * with Gson, the parsed rows replace the old ones in transactions, and the adapter is notified.
 * Then statusCode picks what is shown: the list, a no-data panel, or a warning. Views are swapped
 * only while the shimmer is still running, and every path leaves the swipe spinner stopped.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.model.IssuedCardTransactionResponse;
import app.util.ResponseCallback;

import common.AppUtils;

import in.lorvitor.app.R;

public class TopTransactionCallback3 implements ResponseCallback {

    public final TransactionFragment owner;

    public TopTransactionCallback3(TransactionFragment transactionFragment) {
        owner = transactionFragment;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String response) {

        AppUtils.logError("getTopTransaction onSuccess: ", response, owner.tag);

        if (owner.transactions != null) {
            owner.transactions.clear();
            owner.items.clear();
        }
        // Gson throws on a reply that is not valid JSON, and this method does not catch that
        // exception.
        IssuedCardTransactionResponse topTransactionResponse = owner.gson.fromJson(response, IssuedCardTransactionResponse.class);
        // items is replaced by the parsed list when the reply carries one, so the clear above only
        // touched the old list. Rows reach the adapter through transactions.
        if (topTransactionResponse.data != null && topTransactionResponse.data.transactions != null) {
            owner.items = topTransactionResponse.data.transactions;
        }

        // The spinner is stopped before the status is checked, and each branch below stops it
        // again.
        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
        // When the reply has no data, items is the list cleared above, so transactions ends up
        // empty; with status 200 that shows the no-data panel.
        owner.transactions.addAll(owner.items);
        owner.adapter.notifyDataSetChanged();

        // The statusCode here is the field inside the JSON body, not the HTTP status of the reply.
        if (topTransactionResponse.statusCode == 200) {
            if (owner.transactions.size() > 0) {

                owner.adapter.notifyDataSetChanged();
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);

                    owner.errorLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.VISIBLE);
                }

                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            } else {
                // A status of 200 with zero rows is treated as an empty result and shown with the
                // no-data image and texts.
                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);

                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                            owner.context.getResources().getString(R.string.No_Data_Found),
                            owner.context.getResources().getString(R.string.no_data));
                }

                if (owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        } else {
            // Any statusCode other than 200 shows the warning image with an empty subtitle,
            // whatever rows were parsed.
            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);

                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred),
                        "");
            }

            if (owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String error) {

        AppUtils.logError("getTopTransaction onError: ", error, owner.tag);

        // The error text from the request becomes the panel subtitle, but only when the shimmer is
        // still running; otherwise the current view stays.
        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);

            owner.historyList.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred), error);
        }

        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
