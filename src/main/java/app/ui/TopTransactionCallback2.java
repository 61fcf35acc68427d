/*
 * Handles the reply to TransactionFragment's top-transaction request. The JSON is parsed with the
 * fragment's Gson into IssuedCardTransactionResponse, and its transaction list becomes
 * owner.items, which is then copied into owner.transactions for the adapter. A statusCode of 200
 * reveals the list, or the no-data panel when it is empty. Any other code, or onError, shows the
 * warning panel, in each case only while the shimmer runs. Both methods end by stopping
 * swipeRefresh if it is spinning.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import app.util.AppUtils;

import app.model.IssuedCardTransactionResponse;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class TopTransactionCallback2 implements ResponseCallback {

    public final TransactionFragment owner;

    public TopTransactionCallback2(TransactionFragment m) {
        owner = m;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String response) {

        // The raw reply is logged under the owner's tag before any parsing.
        AppUtils.logError("getTopTransaction onSuccess: ", response,owner.tag);

        if(owner.transactions!=null) {
            owner.transactions.clear();
            owner.items.clear();
        }

        IssuedCardTransactionResponse resp = owner.gson.fromJson(response, IssuedCardTransactionResponse.class);
        // items is replaced by the parsed list when the reply carries one, so the clear above only
        // emptied the previous list.
        if (resp.data != null && resp.data.transactions != null) {
            owner.items = resp.data.transactions;
        }

        // Stopped before the status check, so the isRefreshing checks in the branches below find
        // it already off.
        if(owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }

        // Rows are added and the adapter notified before the status code is checked. On a non-200
        // reply, any parsed rows sit in the hidden list.
        owner.transactions.addAll(owner.items);
        owner.adapter.notifyDataSetChanged();

        // Only statusCode 200 counts as success. For example, 200 with an empty transactions array
        // takes the no-data branch below.
        if (resp.statusCode == 200) {

            if (owner.transactions.size() > 0) {

                owner.adapter.notifyDataSetChanged();

                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.VISIBLE);
                }

                if(owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
            else {

                if (owner.shimmerLayout.isShimmerStarted()) {
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.historyList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_no_data),
                            owner.context.getResources().getString(R.string.No_Data_Found),
                            owner.context.getResources().getString(R.string.no_data));
                }

                if(owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        }

        else {

            if (owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.historyList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                // A non-200 reply shows the warning panel with an empty subtitle, because no
                // message is read from resp.
                owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                        owner.context.getResources().getString(R.string.Error_Occurred),
                        "");
            }

            if(owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String message) {

        // message is passed to showError unchanged; this method has no fallback text for null.
        AppUtils.logError("getTopTransaction onError: ", message,owner.tag);

        if (owner.shimmerLayout.isShimmerStarted()) {
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.historyList.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(owner.context.getResources().getDrawable(R.drawable.ic_warning),
                    owner.context.getResources().getString(R.string.Error_Occurred),
                    message);
        }

        if(owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
