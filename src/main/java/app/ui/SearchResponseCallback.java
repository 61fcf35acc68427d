/*
 * Fills WalletTransferTransactionFragment's list with wallet transfer transactions from the
 * server, optionally narrowed to entries whose name contains a filter. The callback writes
 * straight into the fragment's shared state: the transactions and filteredTransactions lists, the
 * adapter, and the shimmer, list and error views. Both lists are cleared at the start of every
 * success reply, so each reply replaces earlier results instead of adding to them. The adapter
 * shows filteredTransactions. Each outcome ends in one of two views. If rows match, the list is
 * shown. Otherwise the error layout is shown: ic_no_data for no data and ic_warning for errors.
 * onError switches to the error layout without clearing the lists.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import in.lorvitor.app.R;

import app.common.AppUtils;
import app.data.WalletTransferItem;
import app.util.ResponseCallback;
import app.util.ResponseParser;

public class SearchResponseCallback implements ResponseCallback {
    public final WalletTransferTransactionFragment listFragment;
    /**
     * An empty string means no filtering. It must not be null, because equalsIgnoreCase is called
     * on it; a null filter throws inside the try block and shows the something_wrong error.
     */
    public final String filter;

    public SearchResponseCallback(WalletTransferTransactionFragment listFragment, String filter) {
        this.listFragment = listFragment;
        this.filter = filter;
    }

    @Override
    public void onSuccess(String jsonResponse) {
        try {
            // Both lists are cleared and the adapter is told before parsing, so old rows vanish
            // even if the reply later fails.
            listFragment.transactions.clear();
            listFragment.filteredTransactions.clear();
            listFragment.adapter.notifyDataSetChanged();
            // Starting state for the reply: list visible, error layout hidden and shimmer stopped.
            // The branches below then switch to the error layout where needed.
            listFragment.errorLayout.setVisibility(View.GONE);
            listFragment.recyclerView.setVisibility(View.VISIBLE);
            listFragment.shimmerLayout.setVisibility(View.GONE);
            listFragment.shimmerLayout.stopShimmer();
            Log.e("onSuccessResponse: ", String.valueOf(jsonResponse));

            if (jsonResponse != null && !jsonResponse.trim().isEmpty()) {
                if (ResponseParser.isValidResponse(jsonResponse)) {
                    // Parsed items are appended to the just-cleared list, so transactions holds
                    // exactly this reply's rows.
                    listFragment.transactions.addAll(ResponseParser.list(jsonResponse, WalletTransferItem.class));

                    if (listFragment.transactions.size() > 0) {
                        // With no filter, every parsed row is shown as-is.
                        if (filter.equalsIgnoreCase("")) {
                            listFragment.filteredTransactions.addAll(listFragment.transactions);
                            listFragment.adapter.notifyDataSetChanged();
                        } else {
                            // Example with filter "ram" and names "Ram", "ram" and "Tram": "ram"
                            // and "Tram" are added and "Ram" is not. A null name throws and
                            // reaches the catch.
                            for (int i = 0; i < listFragment.transactions.size(); i++) {
                                // The match is case-sensitive. Each match is copied into a new
                                // WalletTransferItem rather than shared with transactions.
                                if (listFragment.transactions.get(i).name.contains(filter)) {
                                    WalletTransferItem item = new WalletTransferItem(
                                            listFragment.transactions.get(i).name,
                                            listFragment.transactions.get(i).date,
                                            listFragment.transactions.get(i).amount,
                                            listFragment.transactions.get(i).status,
                                            listFragment.transactions.get(i).remark,
                                            listFragment.transactions.get(i).reference
                                    );
                                    listFragment.filteredTransactions.add(item);
                                    listFragment.adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Empty here means the filter matched nothing even though rows were
                        // parsed, which shows the same no-data screen as an empty reply.
                        if (listFragment.filteredTransactions.size() > 0) {
                            if (listFragment.shimmerLayout.isShimmerStarted()) {
                                listFragment.shimmerLayout.stopShimmer();
                                listFragment.shimmerLayout.setVisibility(View.GONE);
                            }
                            listFragment.errorLayout.setVisibility(View.GONE);
                            listFragment.recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // Every failure path repeats the same steps. It calls stopShimmer() and hides
                            // the shimmer only when isShimmerStarted() returns true, hides the list, then shows
                            // the error layout. Empty results use ic_no_data and errors use
                            // ic_warning.
                            if (listFragment.shimmerLayout.isShimmerStarted()) {
                                listFragment.shimmerLayout.stopShimmer();
                                listFragment.shimmerLayout.setVisibility(View.GONE);
                            }
                            listFragment.recyclerView.setVisibility(View.GONE);
                            listFragment.errorLayout.setVisibility(View.VISIBLE);
                            listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                    listFragment.context.getResources().getString(R.string.No_Data_Found),
                                    listFragment.context.getResources().getString(R.string.no_data));
                        }
                    } else {
                        // The reply was valid but held no items.
                        if (listFragment.shimmerLayout.isShimmerStarted()) {
                            listFragment.shimmerLayout.stopShimmer();
                            listFragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        listFragment.recyclerView.setVisibility(View.GONE);
                        listFragment.errorLayout.setVisibility(View.VISIBLE);
                        listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                                listFragment.context.getResources().getString(R.string.No_Data_Found),
                                listFragment.context.getResources().getString(R.string.no_data));
                    }

                } else {
                    // When no message can be parsed, no error screen is shown, and the empty list
                    // stays visible from the reset above.
                    String errorMsg = ResponseParser.parseErrorMessage(jsonResponse);
                    if (errorMsg != null) {
                        if (listFragment.shimmerLayout.isShimmerStarted()) {
                            listFragment.shimmerLayout.stopShimmer();
                            listFragment.shimmerLayout.setVisibility(View.GONE);
                        }
                        listFragment.recyclerView.setVisibility(View.GONE);
                        listFragment.errorLayout.setVisibility(View.VISIBLE);
                        listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                                listFragment.context.getResources().getString(R.string.Error_Occurred), errorMsg);
                    }
                }
            } else {
                // A null or blank reply is treated as no data rather than as an error.
                Log.e(WalletTransferTransactionFragment.TAG, "onSuccess: null response");
                if (listFragment.shimmerLayout.isShimmerStarted()) {
                    listFragment.shimmerLayout.stopShimmer();
                    listFragment.shimmerLayout.setVisibility(View.GONE);
                }
                listFragment.recyclerView.setVisibility(View.GONE);
                listFragment.errorLayout.setVisibility(View.VISIBLE);
                listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_no_data),
                        listFragment.context.getResources().getString(R.string.No_Data_Found),
                        listFragment.context.getResources().getString(R.string.no_data));
            }

        } catch (Exception e) {
            // Any exception, including a null filter or name, shows the generic something_wrong
            // message with the warning icon.
            e.printStackTrace();
            if (listFragment.shimmerLayout.isShimmerStarted()) {
                listFragment.shimmerLayout.stopShimmer();
                listFragment.shimmerLayout.setVisibility(View.GONE);
            }
            listFragment.recyclerView.setVisibility(View.GONE);
            listFragment.errorLayout.setVisibility(View.VISIBLE);
            listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                    listFragment.context.getResources().getString(R.string.Error_Occurred),
                    listFragment.context.getResources().getString(R.string.something_wrong));
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Unlike onSuccess, the lists are not cleared here, so earlier rows stay in the adapter
        // while the list view is hidden.
        AppUtils.logError("onErrorResponse: ", errorMessage, WalletTransferTransactionFragment.TAG);
        // A null message shows the something_wrong text instead.
        if (errorMessage == null) errorMessage = listFragment.context.getResources().getString(R.string.something_wrong);
        if (listFragment.shimmerLayout.isShimmerStarted()) {
            listFragment.shimmerLayout.stopShimmer();
            listFragment.shimmerLayout.setVisibility(View.GONE);
        }
        listFragment.recyclerView.setVisibility(View.GONE);
        listFragment.errorLayout.setVisibility(View.VISIBLE);
        listFragment.showError(listFragment.context.getResources().getDrawable(R.drawable.ic_warning),
                listFragment.context.getResources().getString(R.string.Error_Occurred), errorMessage);
    }
}
