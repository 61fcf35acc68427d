/*
 * Fills WalletDepositTransactionFragment's transaction list from a server reply. onSuccess resets
 * the fragment's full and filtered lists and parses the reply into CashCollectionItem objects. It
 * copies into the filtered list either all items or only those whose reference number contains the
 * filter, then shows the list or an error panel. Every failure path, and onError, stops the
 * shimmer placeholder, ends any pull-to-refresh and hides the RecyclerView before showing the
 * error layout through showError. The filter is fixed at construction, so a different filter needs
 * a new instance.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.model.CashCollectionItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.AppUtils;

import in.lorvitor.app.R;

public class TransactionsCallback implements ResponseCallback {
    /**
     * The fragment whose lists, adapter and views this callback updates, all reached through its
     * public fields.
     */
    public final WalletDepositTransactionFragment listFragment;
    /**
     * Text matched against each item's referenceNo, where an empty string means no filtering. When
     * the reply holds transactions, a null filter makes equalsIgnoreCase throw, and the catch
     * block shows the something_wrong panel.
     */
    public final String filter;

    public TransactionsCallback(WalletDepositTransactionFragment listFragment, String filter) {
        this.listFragment = listFragment;
        this.filter = filter;
    }

    @Override
    public void onSuccess(String response) {
        // Both lists are cleared before parsing, so an error or empty reply leaves no old rows.
        // filteredTransactions is emptied and refilled in place, while transactions is reassigned
        // below.
        listFragment.transactions.clear();
        listFragment.filteredTransactions.clear();
        try{
            if(response!=null&&!response.equalsIgnoreCase("")){
                Log.e("onSuccessResponse: ", response);
                // check whether the response reports success
                boolean isJSONValid=ResponseParser.isValidResponse(response);
                if(isJSONValid){
                    // transactions now refers to the newly parsed list, not the one cleared above.
                    listFragment.transactions = ResponseParser.list(response, CashCollectionItem.class);
                    // If transactions are there that means it should be displayed in list
                    if(listFragment.transactions.size()>0){
                        // An empty filter copies every parsed item. For example, with three parsed
                        // items and no filter, all three end up in filteredTransactions.
                        if(filter.equalsIgnoreCase("")){
                            listFragment.filteredTransactions.addAll(listFragment.transactions);
                            listFragment.adapter.notifyDataSetChanged();
                        }
                        else {
                            // Matching is a case-sensitive substring test on referenceNo, so
                            // filter "123" keeps "TX12345" but not "TX-12-3". The adapter is
                            // notified after each match.
                            for (int i = 0; i < listFragment.transactions.size(); i++) {
                                if (listFragment.transactions.get(i).referenceNo.contains(filter)) {
                                    // Each match is added as the parsed object itself, so it shows
                                    // what the same row shows in the full list.
                                    listFragment.filteredTransactions.add(listFragment.transactions.get(i));
                                    listFragment.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Rows are shown only if the filter kept at least one item. When it kept
                        // none, the panel shows No_Data_Found even though the server returned
                        // data.
                        if(listFragment.filteredTransactions.size()>0){
                            // The shimmer is stopped and hidden only while it is still running,
                            // and the refresh spinner is reset only when active. A second reply
                            // therefore leaves these views as they are.
                            if (listFragment.shimmerLayout.isShimmerStarted()) {
                                (listFragment.shimmerLayout).stopShimmer();
                                listFragment.shimmerLayout.setVisibility(View.GONE);
                            }
                            if (listFragment.swipeRefresh.isRefreshing())
                                listFragment.swipeRefresh.setRefreshing(false);
                            // Hiding the error panel and showing the list reverses any earlier
                            // failure state left by a previous reply.
                            listFragment.errorLayout.setVisibility(View.GONE);
                            listFragment.recyclerView.setVisibility(View.VISIBLE);
                        }
                        else {
                            if (listFragment.shimmerLayout.isShimmerStarted()) {
                                (listFragment.shimmerLayout).stopShimmer();
                                listFragment.shimmerLayout.setVisibility(View.GONE);
                            }
                            if (listFragment.swipeRefresh.isRefreshing())
                                listFragment.swipeRefresh.setRefreshing(false);
                            listFragment.recyclerView.setVisibility(View.GONE);
                            listFragment.errorLayout.setVisibility(View.VISIBLE);
                            // Display 'No Data Found' message
                            listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                    WalletDepositTransactionFragment.appContext.getResources().getString(R.string.no_data));
                        }
                    } else {
                        // Response is valid but the transactions list is empty
                        if (listFragment.shimmerLayout.isShimmerStarted()) {
                            (listFragment.shimmerLayout).stopShimmer();
                            listFragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        if (listFragment.swipeRefresh.isRefreshing())
                            listFragment.swipeRefresh.setRefreshing(false);
                        listFragment.recyclerView.setVisibility(View.GONE);
                        listFragment.errorLayout.setVisibility(View.VISIBLE);
                        // Display 'No Data Found' message
                        listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                WalletDepositTransactionFragment.appContext.getResources().getString(R.string.no_data));
                    }
                } else {
                    // A reply that reports failure shows the server's message with the warning
                    // icon, passed to showError as returned by the parser.
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    Log.e(WalletDepositTransactionFragment.TAG, "onSuccess: "+errorMessage);
                    if (listFragment.shimmerLayout.isShimmerStarted()) {
                        (listFragment.shimmerLayout).stopShimmer();
                        listFragment.shimmerLayout.setVisibility(View.GONE);
                    }
                    if (listFragment.swipeRefresh.isRefreshing())
                        listFragment.swipeRefresh.setRefreshing(false);
                    listFragment.recyclerView.setVisibility(View.GONE);
                    listFragment.errorLayout.setVisibility(View.VISIBLE);
                    // Display 'Error Occurred' message
                    listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),errorMessage);
                }
            } else {
                // A null or empty reply is treated as no data rather than as an error.
                Log.e(WalletDepositTransactionFragment.TAG, "onSuccess: null response");
                if (listFragment.shimmerLayout.isShimmerStarted()) {
                    (listFragment.shimmerLayout).stopShimmer();
                    listFragment.shimmerLayout.setVisibility(View.GONE);
                }
                if (listFragment.swipeRefresh.isRefreshing())
                    listFragment.swipeRefresh.setRefreshing(false);
                listFragment.recyclerView.setVisibility(View.GONE);
                listFragment.errorLayout.setVisibility(View.VISIBLE);
                // Display 'No Data Found' message
                listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                        WalletDepositTransactionFragment.appContext.getResources().getString(R.string.no_data));
            }
        } catch (Exception e) {
            // Any exception from parsing, filtering or view updates shows the warning icon with
            // the generic something_wrong text.
            e.printStackTrace();
            if (listFragment.shimmerLayout.isShimmerStarted()) {
                (listFragment.shimmerLayout).stopShimmer();
                listFragment.shimmerLayout.setVisibility(View.GONE);
            }
            if (listFragment.swipeRefresh.isRefreshing())
                listFragment.swipeRefresh.setRefreshing(false);
            listFragment.recyclerView.setVisibility(View.GONE);
            listFragment.errorLayout.setVisibility(View.VISIBLE);
            // Display 'Error Occurred' message
            listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                    WalletDepositTransactionFragment.appContext.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // A request failure shows the error text as received, with the warning icon. Unlike
        // onSuccess, the lists are left as they were.
        AppUtils.logError("onErrorResponse: ", error, WalletDepositTransactionFragment.TAG);
        if (listFragment.shimmerLayout.isShimmerStarted()) {
            (listFragment.shimmerLayout).stopShimmer();
            listFragment.shimmerLayout.setVisibility(View.GONE);
        }
        if (listFragment.swipeRefresh.isRefreshing())
            listFragment.swipeRefresh.setRefreshing(false);
        listFragment.recyclerView.setVisibility(View.GONE);
        listFragment.errorLayout.setVisibility(View.VISIBLE);
        // Display error message 'Error Occurred'
        listFragment.showError(WalletDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning), WalletDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred), error);
    }
}
