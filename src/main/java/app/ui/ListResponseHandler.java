/*
 * Handles the reply to the cash deposit transaction request for its fragment. onSuccess first
 * empties both lists and refreshes the adapter, then parses the body. A success with rows copies
 * them into filteredTransactions and shows the list; a success with no rows, or an empty body,
 * shows the no-data panel; a failure or an exception shows the warning panel with a message.
 * onError shows the warning panel without touching the lists. Every path ends by stopping the
 * pull-to-refresh spinner if it is running.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.common.UiUtils;
import app.model.Transaction;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

/** Callback that fills the transaction list and shows the matching empty or error state. */
public class ListResponseHandler implements ResponseCallback {

                    /**
                     * Fragment whose lists, adapter and views this callback changes. Its
                     * appContext and TAG are static fields.
                     */
                    public final CashDepositTransactionFragment screen;

                    public ListResponseHandler(CashDepositTransactionFragment screen) { this.screen = screen; }

                    @Override
                    public void onSuccess(String result) {
                        // Cleared before parsing, so an empty, failed or unparseable reply leaves
                        // no rows from an earlier load. notifyDataSetChanged makes the adapter
                        // drop them at once.
                        screen.transactions.clear();
                        screen.filteredTransactions.clear();
                        screen.adapter.notifyDataSetChanged();

                        try {
                            // Only null or "" counts as empty here, and ignoring case makes no
                            // difference for "". A body of a single space goes on to
                            // ResponseParser, and if that throws, to the catch below.
                            if (result != null && !result.equalsIgnoreCase("")) {
                                Log.e("onSuccessResponse: ", result);
                                if (ResponseParser.isSuccess(result)) { // success
                                    // transactions is replaced by the parsed list, while
                                    // filteredTransactions is refilled in place rather than
                                    // reassigned. A null from ResponseParser.list would throw at
                                    // size() and land in the catch.
                                    screen.transactions = ResponseParser.list(result, Transaction.class);
                                    if (screen.transactions.size() > 0) {
                                        screen.filteredTransactions.addAll(screen.transactions);
                                        screen.adapter.notifyDataSetChanged();

                                        // The shimmer is stopped only while shimmerLayout.isShimmerStarted()
                                        // holds. The list and the error panel are switched on
                                        // every call.
                                        if (screen.shimmerLayout.isShimmerStarted()) {
                                            screen.shimmerLayout.stopShimmer();
                                            screen.shimmerLayout.setVisibility(View.GONE);
                                        }
                                        screen.errorLayout.setVisibility(View.GONE);
                                        screen.recyclerView.setVisibility(View.VISIBLE);
                                        if (screen.refreshLayout.isRefreshing()) {
                                            screen.refreshLayout.setRefreshing(false);
                                        }
                                    } else {
                                        // An empty success shows the no-data panel only while the
                                        // shimmer is still running. Otherwise the current
                                        // visibility is left as it is, over a list that is now
                                        // empty.
                                        if (screen.shimmerLayout.isShimmerStarted()) {
                                            screen.shimmerLayout.stopShimmer();
                                            screen.shimmerLayout.setVisibility(View.GONE);
                                            screen.recyclerView.setVisibility(View.GONE);
                                            screen.errorLayout.setVisibility(View.VISIBLE);
                                            screen.showErrorState(
                                                    CashDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                                    CashDepositTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                                    CashDepositTransactionFragment.appContext.getResources().getString(R.string.no_data)
                                            );
                                        }
                                        if (screen.refreshLayout.isRefreshing()) {
                                            screen.refreshLayout.setRefreshing(false);
                                        }
                                    }
                                } else { // failure
                                    String message = ResponseParser.getErrorMessage(result);
                                    // A null message shows the something_wrong text.
                                    if (message == null) {
                                        message = CashDepositTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                                    }
                                    Log.e(CashDepositTransactionFragment.TAG, "onSuccess: " + message);
                                    // Unlike the no-data case, the list is hidden and the warning
                                    // panel is shown even when the shimmer has already stopped.
                                    if (screen.shimmerLayout.isShimmerStarted()) {
                                        screen.shimmerLayout.stopShimmer();
                                        screen.shimmerLayout.setVisibility(View.GONE);
                                    }
                                    screen.recyclerView.setVisibility(View.GONE);
                                    screen.errorLayout.setVisibility(View.VISIBLE);
                                    screen.showErrorState(
                                            CashDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                            CashDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                            message
                                    );
                                    if (screen.refreshLayout.isRefreshing()) {
                                        screen.refreshLayout.setRefreshing(false);
                                    }
                                }
                            } else {
                                // A null or empty body gets the same no-data handling as a
                                // successful reply with no rows.
                                Log.e(CashDepositTransactionFragment.TAG, "onSuccess: null response");
                                if (screen.shimmerLayout.isShimmerStarted()) {
                                    screen.shimmerLayout.stopShimmer();
                                    screen.shimmerLayout.setVisibility(View.GONE);
                                    screen.recyclerView.setVisibility(View.GONE);
                                    screen.errorLayout.setVisibility(View.VISIBLE);
                                    screen.showErrorState(
                                            CashDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_no_data),
                                            CashDepositTransactionFragment.appContext.getResources().getString(R.string.No_Data_Found),
                                            CashDepositTransactionFragment.appContext.getResources().getString(R.string.no_data)
                                    );
                                }
                                if (screen.refreshLayout.isRefreshing()) {
                                    screen.refreshLayout.setRefreshing(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, whether from parsing or from updating the views,
                            // hides the list and shows the generic warning, whatever state the
                            // shimmer is in.
                            if (screen.shimmerLayout.isShimmerStarted()) {
                                screen.shimmerLayout.stopShimmer();
                                screen.shimmerLayout.setVisibility(View.GONE);
                            }
                            screen.recyclerView.setVisibility(View.GONE);
                            screen.errorLayout.setVisibility(View.VISIBLE);
                            screen.showErrorState(
                                    CashDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    CashDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                    CashDepositTransactionFragment.appContext.getResources().getString(R.string.something_wrong)
                            );
                            if (screen.refreshLayout.isRefreshing()) {
                                screen.refreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        UiUtils.logError("onErrorResponse: ", errorMessage, CashDepositTransactionFragment.TAG);
                        // A null message shows the something_wrong text. The lists are not
                        // cleared here.
                        if (errorMessage == null) {
                            errorMessage = CashDepositTransactionFragment.appContext.getResources().getString(R.string.something_wrong);
                        }
                        // The warning panel appears only while the shimmer runs. So an error
                        // during a later refresh, after the shimmer has stopped, leaves the
                        // previously shown rows visible.
                        if (screen.shimmerLayout.isShimmerStarted()) {
                            screen.shimmerLayout.stopShimmer();
                            screen.shimmerLayout.setVisibility(View.GONE);
                            screen.recyclerView.setVisibility(View.GONE);
                            screen.errorLayout.setVisibility(View.VISIBLE);
                            screen.showErrorState(
                                    CashDepositTransactionFragment.appContext.getResources().getDrawable(R.drawable.ic_warning),
                                    CashDepositTransactionFragment.appContext.getResources().getString(R.string.Error_Occurred),
                                    errorMessage
                            );
                        }
                        // The spinner is stopped whether or not the panel was shown.
                        if (screen.refreshLayout.isRefreshing()) {
                            screen.refreshLayout.setRefreshing(false);
                        }
                    }
                };
