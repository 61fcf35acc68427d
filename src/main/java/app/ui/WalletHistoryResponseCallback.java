/*
 * Applies an InsuranceTransactionFragment history request's outcome to that fragment's public
 * lists, adapter and views. onSuccess empties both lists, then shows the parsed transactions, a
 * no-data panel, a server error message or a generic warning. onError shows a warning that carries
 * the error text. Both stop the refresh spinner if it is running, and both need the fragment's
 * views and lists to exist.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.util.ResponseCallback;
import app.util.ResponseParser;
import common.util.AppUtils;

public class WalletHistoryResponseCallback implements ResponseCallback {

    /**
     * The fragment whose fields both callback methods read and change.
     */
    public final InsuranceTransactionFragment walletHistoryFragment;

    public WalletHistoryResponseCallback(InsuranceTransactionFragment walletHistoryFragment) {
        this.walletHistoryFragment = walletHistoryFragment;
    }


    @Override
    public void onSuccess(String result) {
        // Both lists are cleared first; the adapter is notified later, once rows have been added
        // back.
        if (!walletHistoryFragment.transactions.isEmpty()) {
            walletHistoryFragment.transactions.clear();
        }
        if (!walletHistoryFragment.filteredTransactions.isEmpty()) {
            walletHistoryFragment.filteredTransactions.clear();
        }
        try {
            // A null or empty body goes to the no-data panel in the final else.
            if (result != null && !result.equalsIgnoreCase("")) {
                Log.e("onSuccessResponse: ", result);
                if (ResponseParser.isValidResponse(result)) {
                    // transactions is replaced by the parser's list; filteredTransactions keeps
                    // its identity and is refilled from it.
                    walletHistoryFragment.transactions = ResponseParser.parseInsuranceTransactions(result);
                    // A valid response with no transactions counts as no data, not as an error.
                    if (walletHistoryFragment.transactions.size() > 0) {
                        walletHistoryFragment.filteredTransactions.addAll(walletHistoryFragment.transactions);
                        walletHistoryFragment.adapter.notifyDataSetChanged();

                        //Hide Shimmer
                        if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
                            // The list is revealed only while the shimmer is started; otherwise
                            // every view keeps its current visibility.
                            walletHistoryFragment.shimmerLayout.stopShimmer();
                            walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                            walletHistoryFragment.errorLayout.setVisibility(View.GONE);
                            walletHistoryFragment.recyclerView.setVisibility(View.VISIBLE);
                        }

                        if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
                            walletHistoryFragment.swipeRefresh.setRefreshing(false);
                        }
                    } else {
                        //Hide Shimmer
                        if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
                            walletHistoryFragment.shimmerLayout.stopShimmer();
                            walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                            walletHistoryFragment.recyclerView.setVisibility(View.GONE);
                            walletHistoryFragment.errorLayout.setVisibility(View.VISIBLE);

                            walletHistoryFragment.showMessage(InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), InsuranceTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found), InsuranceTransactionFragment.appContext.getResources().getString(R.string.no_data));
                        }

                        if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
                            walletHistoryFragment.swipeRefresh.setRefreshing(false);
                        }
                    }
                } else {
                    // An invalid response with no readable message shows the generic
                    // something_wrong error.
                    String message = ResponseParser.getErrorMessage(result);
                    if (message == null) {
                        message = InsuranceTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                    }
                    Log.e(InsuranceTransactionFragment.TAG, "onSuccess: " + message);

                    //Hide Shimmer
                    if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
                        walletHistoryFragment.shimmerLayout.stopShimmer();
                        walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                        walletHistoryFragment.recyclerView.setVisibility(View.GONE);
                        walletHistoryFragment.errorLayout.setVisibility(View.VISIBLE);

                        walletHistoryFragment.showMessage(InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), InsuranceTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), message);
                    }

                    if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
                        walletHistoryFragment.swipeRefresh.setRefreshing(false);
                    }
                }
            } else {
                Log.e(InsuranceTransactionFragment.TAG, "onSuccess: null response");

                //Hide Shimmer
                if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
                    walletHistoryFragment.shimmerLayout.stopShimmer();
                    walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                    walletHistoryFragment.recyclerView.setVisibility(View.GONE);
                    walletHistoryFragment.errorLayout.setVisibility(View.VISIBLE);

                    walletHistoryFragment.showMessage(InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), InsuranceTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found), InsuranceTransactionFragment.appContext.getResources().getString(R.string.no_data));
                }

                if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
                    walletHistoryFragment.swipeRefresh.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or from view updates show the warning with the generic
            // something_wrong text.
            e.printStackTrace();

            //Hide Shimmer
            if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
                walletHistoryFragment.shimmerLayout.stopShimmer();
                walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
                walletHistoryFragment.recyclerView.setVisibility(View.GONE);
                walletHistoryFragment.errorLayout.setVisibility(View.VISIBLE);

                walletHistoryFragment.showMessage(InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), InsuranceTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), walletHistoryFragment.getResources().getString(R.string.something_wrong));
            }

            if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
                walletHistoryFragment.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onError(String error) {
        // The error is always logged. When it is null, the generic something_wrong text is shown;
        // otherwise its text is shown as the message.
        AppUtils.logError("onErrorResponse: ", error, InsuranceTransactionFragment.TAG);
        if (error == null) {
            error = InsuranceTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
        }
        // The panel and its message change only while the shimmer is running; the spinner below is
        // stopped either way.
        if (walletHistoryFragment.shimmerLayout.isShimmerStarted()) {
            walletHistoryFragment.shimmerLayout.stopShimmer();
            walletHistoryFragment.shimmerLayout.setVisibility(View.GONE);
            walletHistoryFragment.recyclerView.setVisibility(View.GONE);
            walletHistoryFragment.errorLayout.setVisibility(View.VISIBLE);

            walletHistoryFragment.showMessage(InsuranceTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                    InsuranceTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
        }

        if (walletHistoryFragment.swipeRefresh.isRefreshing()) {
            walletHistoryFragment.swipeRefresh.setRefreshing(false);
        }
    }
}
