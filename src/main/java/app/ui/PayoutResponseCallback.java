/*
 * Reads and changes a DthTransactionFragment's public lists, views and adapter directly to reflect
 * a request's outcome. onSuccess sorts a response into data, no data, a server error or an
 * exception. onError handles a request that failed outright. The fragment's views and lists must
 * already exist when either method runs.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

/**
 * Handles the payout transaction response for DthTransactionFragment. It refills the fragment's
 * lists, then swaps the shimmer for either the list or the error panel. It also stops the refresh
 * spinner.
 */
public class PayoutResponseCallback implements ResponseCallback {

    /**
     * The fragment whose fields both callback methods update.
     */
    public final DthTransactionFragment payoutFragment;

    public PayoutResponseCallback(DthTransactionFragment payoutFragment) {
        this.payoutFragment = payoutFragment;
    }


    @Override
    public void onSuccess(String result) {
        // Both lists are emptied and the adapter notified before parsing, so old rows are gone
        // whatever the outcome.
        if (!payoutFragment.items.isEmpty()) {
            payoutFragment.items.clear();
        }
        if (!payoutFragment.filteredTransactions.isEmpty()) {
            payoutFragment.filteredTransactions.clear();
        }
        payoutFragment.adapter.notifyDataSetChanged();
        try {
            // A null or empty body counts as no data and gets the no-data panel in the final else.
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", result);
                if (ResponseParser.isValidResponse(result)) {
                    // items is replaced by the parser's new list, while filteredTransactions stays
                    // the same object and is refilled in place.
                    payoutFragment.items = ResponseParser.parsePaymentTransactions(result);
                    // A valid response with zero transactions shows the no-data panel, not the
                    // warning one.
                    if (payoutFragment.items.size() > 0) {
                        payoutFragment.filteredTransactions.addAll(payoutFragment.items);
                        payoutFragment.adapter.notifyDataSetChanged();

                        //Hide Shimmer
                        if (payoutFragment.shimmerLayout.isShimmerStarted()) {
                            // The view swap runs only while the shimmer is started; otherwise
                            // visibility is left as it was and only the spinner below is stopped.
                            payoutFragment.shimmerLayout.stopShimmer();
                            payoutFragment.shimmerLayout.setVisibility(View.GONE);
                            payoutFragment.errorLayout.setVisibility(View.GONE);
                            payoutFragment.recyclerView.setVisibility(View.VISIBLE);
                        }

                        if (payoutFragment.swipeRefresh.isRefreshing()) {
                            payoutFragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        //Hide Shimmer
                        if (payoutFragment.shimmerLayout.isShimmerStarted()) {
                            payoutFragment.shimmerLayout.stopShimmer();
                            payoutFragment.shimmerLayout.setVisibility(View.GONE);
                            payoutFragment.recyclerView.setVisibility(View.GONE);
                            payoutFragment.errorLayout.setVisibility(View.VISIBLE);

                            payoutFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), DthTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found), DthTransactionFragment.appContext.getResources().getString(R.string.no_data));
                        }

                        if (payoutFragment.swipeRefresh.isRefreshing()) {
                            payoutFragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // If no error message can be read from an invalid response, the something_wrong
                    // text is shown instead.
                    String message = ResponseParser.getErrorMessage(result);
                    if (message == null) {
                        message = DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(DthTransactionFragment.logTag, "onSuccess: " + message);

                    //Hide Shimmer
                    if (payoutFragment.shimmerLayout.isShimmerStarted()) {
                        payoutFragment.shimmerLayout.stopShimmer();
                        payoutFragment.shimmerLayout.setVisibility(View.GONE);
                        payoutFragment.recyclerView.setVisibility(View.GONE);
                        payoutFragment.errorLayout.setVisibility(View.VISIBLE);

                        payoutFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), message);
                    }

                    if (payoutFragment.swipeRefresh.isRefreshing()) {
                        payoutFragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                Log.e(DthTransactionFragment.logTag, "onSuccess: null response");

                //Hide Shimmer
                if (payoutFragment.shimmerLayout.isShimmerStarted()) {
                    payoutFragment.shimmerLayout.stopShimmer();
                    payoutFragment.shimmerLayout.setVisibility(View.GONE);
                    payoutFragment.recyclerView.setVisibility(View.GONE);
                    payoutFragment.errorLayout.setVisibility(View.VISIBLE);

                    payoutFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), DthTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found), DthTransactionFragment.appContext.getResources().getString(R.string.no_data));
                }

                if (payoutFragment.swipeRefresh.isRefreshing()) {
                    payoutFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from updating views ends here and shows the warning
            // with the generic something_wrong text.
            e.printStackTrace();
            //Hide Shimmer
            if (payoutFragment.shimmerLayout.isShimmerStarted()) {
                payoutFragment.shimmerLayout.stopShimmer();
                payoutFragment.shimmerLayout.setVisibility(View.GONE);
                payoutFragment.recyclerView.setVisibility(View.GONE);
                payoutFragment.errorLayout.setVisibility(View.VISIBLE);

                payoutFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), payoutFragment.getResources().getString(R.string.something_wrong));
            }

            if (payoutFragment.swipeRefresh.isRefreshing()) {
                payoutFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // A null error shows the something_wrong text. Otherwise the error text itself becomes
        // the panel message.
        AppUtils.logError("onErrorResponse: ", error, DthTransactionFragment.logTag);
        if (error == null) {
            error = DthTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
        }
        // As in onSuccess, the panel and its message change only while the shimmer is started; the
        // spinner is stopped either way.
        if (payoutFragment.shimmerLayout.isShimmerStarted()) {
            payoutFragment.shimmerLayout.stopShimmer();
            payoutFragment.shimmerLayout.setVisibility(View.GONE);
            payoutFragment.recyclerView.setVisibility(View.GONE);
            payoutFragment.errorLayout.setVisibility(View.VISIBLE);

            payoutFragment.showError(DthTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                    DthTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }

        if (payoutFragment.swipeRefresh.isRefreshing()) {
            payoutFragment.swipeRefresh.setRefreshing(false);
        }
    }
}
