package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.lorvitor.app.R;

import app.model.TransactionResponse;
import app.util.ResponseCallback;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Handles the reply to the transaction list request. Each branch ends by stopping the
 * pull-to-refresh spinner when isRefreshing() is true.
 */
public class MediBuddyTransactionsResponseHandler implements ResponseCallback {

    public final MediBuddyTransactionFragment screen;

    public MediBuddyTransactionsResponseHandler(MediBuddyTransactionFragment screen) {
        this.screen = screen;
    }

    @SuppressLint({"NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onSuccess(String response) {
        AppUtils.logError("getTopTransaction onSuccess: ", response, this.screen.tag);
        // Old rows are cleared before parsing so a refresh replaces the list instead of appending
        // to it. The null check guards only the two clears.
        ArrayList<TransactionResponse.Payload.TransactionItem> arrayList = this.screen.transactions;
        if (arrayList != null) {
            arrayList.clear();
            this.screen.results.clear();
        }
        TransactionResponse transactionResponse = this.screen.gson.fromJson(response, TransactionResponse.class);
        // When a payload is present, results is replaced by the parsed list, not filled in place.
        // transactions then receives its contents.
        if (transactionResponse.payload != null) {
            this.screen.results = transactionResponse.payload.transactions;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.screen.swipeRefresh;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Rows reach the adapter before the status is checked, so items in a non-200 reply are
        // still added.
        this.screen.transactions.addAll(this.screen.results);
        this.screen.adapter.notifyDataSetChanged();
        if (transactionResponse.statusCode == 200) {
            if (this.screen.transactions.size() > 0) {
                this.screen.adapter.notifyDataSetChanged();
                // The views are swapped only when isShimmerStarted() is true; otherwise visibility is left as it
                // is.
                if (this.screen.shimmerLayout.isShimmerStarted()) {
                    this.screen.shimmerLayout.stopShimmer();
                    this.screen.shimmerLayout.setVisibility(View.GONE);
                    this.screen.errorLayout.setVisibility(View.GONE);
                    this.screen.recyclerView.setVisibility(View.VISIBLE);
                }
                SwipeRefreshLayout swipeRefreshLayout2 = this.screen.swipeRefresh;
                if (swipeRefreshLayout2.isRefreshing()) {
                    swipeRefreshLayout2.setRefreshing(false);
                    return;
                }
                return;
            }
            // Status 200 with zero items shows the no-data state rather than an error.
            if (this.screen.shimmerLayout.isShimmerStarted()) {
                this.screen.shimmerLayout.stopShimmer();
                this.screen.shimmerLayout.setVisibility(View.GONE);
                this.screen.recyclerView.setVisibility(View.GONE);
                this.screen.errorLayout.setVisibility(View.VISIBLE);
                MediBuddyTransactionFragment mediBuddyTransactionFragment = this.screen;
                mediBuddyTransactionFragment.showErrorState(mediBuddyTransactionFragment.context.getResources().getDrawable(R.drawable.ic_no_data), this.screen.context.getResources().getString(R.string.No_Data_Found), this.screen.context.getResources().getString(R.string.no_data));
            }
            SwipeRefreshLayout swipeRefreshLayout3 = this.screen.swipeRefresh;
            if (swipeRefreshLayout3.isRefreshing()) {
                swipeRefreshLayout3.setRefreshing(false);
            }
        } else {
            // Any status other than 200 shows the generic error with an empty subtitle.
            if (this.screen.shimmerLayout.isShimmerStarted()) {
                this.screen.shimmerLayout.stopShimmer();
                this.screen.shimmerLayout.setVisibility(View.GONE);
                this.screen.recyclerView.setVisibility(View.GONE);
                this.screen.errorLayout.setVisibility(View.VISIBLE);
                MediBuddyTransactionFragment mediBuddyTransactionFragment2 = this.screen;
                mediBuddyTransactionFragment2.showErrorState(mediBuddyTransactionFragment2.context.getResources().getDrawable(R.drawable.ic_warning), this.screen.context.getResources().getString(R.string.Error_Occurred), "");
            }
            SwipeRefreshLayout swipeRefreshLayout4 = this.screen.swipeRefresh;
            if (swipeRefreshLayout4.isRefreshing()) {
                swipeRefreshLayout4.setRefreshing(false);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onError(String error) {
        AppUtils.logError("getTopTransaction onError: ", error, this.screen.tag);
        // The raw error text becomes the subtitle of the error state.
        if (this.screen.shimmerLayout.isShimmerStarted()) {
            this.screen.shimmerLayout.stopShimmer();
            this.screen.shimmerLayout.setVisibility(View.GONE);
            this.screen.recyclerView.setVisibility(View.GONE);
            this.screen.errorLayout.setVisibility(View.VISIBLE);
            MediBuddyTransactionFragment mediBuddyTransactionFragment = this.screen;
            mediBuddyTransactionFragment.showErrorState(mediBuddyTransactionFragment.context.getResources().getDrawable(R.drawable.ic_warning), this.screen.context.getResources().getString(R.string.Error_Occurred), error);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.screen.swipeRefresh;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
