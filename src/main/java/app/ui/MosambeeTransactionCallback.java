/*
 * Serves as the ResponseCallback for a transaction-list request of TransactionListFragment,
 * writing into that fragment's public lists and views. onSuccess empties both lists. On a
 * successful reply, it replaces owner.transactions with the list from
 * ResponseParser.parseTransactions and copies it into filteredTransactions for the adapter. An
 * empty result, a failed reply, a blank reply or an exception each lead to the error panel
 * instead. Every path of both methods ends by stopping swipeRefresh if it is spinning. The error
 * panel only appears while the shimmer runs, so a failure during a pull-to-refresh just stops the
 * indicator and leaves the list empty.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.util.AppUtils;

import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class MosambeeTransactionCallback implements ResponseCallback {

    /**
     * The fragment whose lists, adapter, shimmer, error panel and swipeRefresh are updated. Its
     * views must already be bound when a reply arrives.
     */
    public final TransactionListFragment owner;

    public MosambeeTransactionCallback(TransactionListFragment m) {
        owner = m;
    }

    @Override
    public void onSuccess(String response) {

        // Clearing happens before the try, so even a reply that later throws leaves the list empty
        // rather than showing earlier rows.
        owner.transactions.clear();
        owner.filteredTransactions.clear();
        owner.adapter.notifyDataSetChanged();

        try {

            if(response != null && !response.equalsIgnoreCase("")) {

                Log.e("onSuccessResponse: ", response);

                if(ResponseParser.isSuccess(response)){

                    // transactions gets a new list object here, while filteredTransactions is
                    // refilled in place. Only filteredTransactions keeps the same instance across
                    // fetches.
                    owner.transactions = ResponseParser.parseTransactions(response, "Mosambee");

                    if(owner.transactions.size()>0) {

                        owner.filteredTransactions.addAll(owner.transactions);
                        owner.adapter.notifyDataSetChanged();

                        // The list is revealed only if the shimmer is running; otherwise
                        // visibility is left as it was.
                        if(owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.GONE);
                            owner.transactionList.setVisibility(View.VISIBLE);
                        }
                        if(owner.swipeRefresh.isRefreshing()) {
                            owner.swipeRefresh.setRefreshing(false);
                        }
                    }
                    else{
                        // A successful reply with zero rows shows the no-data panel, not an error.
                        if(owner.shimmerLayout.isShimmerStarted()) {
                            owner.shimmerLayout.stopShimmer();
                            owner.shimmerLayout.setVisibility(View.GONE);
                            owner.transactionList.setVisibility(View.GONE);
                            owner.errorLayout.setVisibility(View.VISIBLE);
                            owner.showError(TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                    TransactionListFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                    TransactionListFragment.appContext.getResources().getString(R.string.no_data));
                        }
                        if(owner.swipeRefresh.isRefreshing()) {
                            owner.swipeRefresh.setRefreshing(false);
                        }
                    }
                }
                else{
                    String err_message = ResponseParser.getErrorMessage(response);
                    // A failed response with a null error message falls back to a generic message.
                    if (err_message == null) {
                        err_message = TransactionListFragment.appContext.getResources().getString(R.string.something_wrong);
                    }

                    Log.e(TransactionListFragment.TAG, "onSuccess: " + err_message);

                    if(owner.shimmerLayout.isShimmerStarted()) {
                        owner.shimmerLayout.stopShimmer();
                        owner.shimmerLayout.setVisibility(View.GONE);
                        owner.transactionList.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.showError(TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                TransactionListFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                err_message);
                    }
                    if(owner.swipeRefresh.isRefreshing()) {
                        owner.swipeRefresh.setRefreshing(false);
                    }
                }
            }
            else {
                // A null or empty reply counts as no data.
                Log.e(TransactionListFragment.TAG, "onSuccess: null response");
                if(owner.shimmerLayout.isShimmerStarted()){
                    owner.shimmerLayout.stopShimmer();
                    owner.shimmerLayout.setVisibility(View.GONE);
                    owner.transactionList.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.showError(TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                            TransactionListFragment.appContext.getResources().getString(R.string.No_Data_Found),
                            TransactionListFragment.appContext.getResources().getString(R.string.no_data));
                }
                if(owner.swipeRefresh.isRefreshing()) {
                    owner.swipeRefresh.setRefreshing(false);
                }
            }
        }
        catch (Exception e){
            // Any exception, for example from parsing, shows the generic text. Here the subtitle
            // comes from the fragment's own resources and the other texts from
            // TransactionListFragment.appContext.
            e.printStackTrace();

            if(owner.shimmerLayout.isShimmerStarted()) {
                owner.shimmerLayout.stopShimmer();
                owner.shimmerLayout.setVisibility(View.GONE);
                owner.transactionList.setVisibility(View.GONE);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.showError(TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                        TransactionListFragment.appContext.getResources().getString(R.string.Error_Occurred),
                        owner.getResources().getString(R.string.something_wrong));
            }
            if(owner.swipeRefresh.isRefreshing()) {
                owner.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String message) {

        // Logged before the null fallback below, so the raw value is what gets logged.
        AppUtils.logError("onErrorResponse: ", message, TransactionListFragment.TAG);

        // A null message falls back to a generic message.
        if(message==null){
            message = TransactionListFragment.appContext.getResources().getString(R.string.something_wrong);
        }

        if(owner.shimmerLayout.isShimmerStarted()){
            owner.shimmerLayout.stopShimmer();
            owner.shimmerLayout.setVisibility(View.GONE);
            owner.transactionList.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.showError(TransactionListFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                    TransactionListFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    message);
        }
        if(owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
