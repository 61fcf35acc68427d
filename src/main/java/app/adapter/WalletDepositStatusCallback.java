package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.model.CashCollectionItem;
import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.app.util.AppUtils;

import in.lorvitor.app.R;

import java.util.Objects;

 /**
  * Handles the reply to a status check for one wallet row. The row's item is captured when the
  * request is made.
  */
 public class WalletDepositStatusCallback implements ResponseCallback {
        public final String transactionId;
        public final FrameLayout container;
        public final ProgressBar progressBar;
        public final WalletTransactionAdapter adapter;
        private final CashCollectionItem item;

        public WalletDepositStatusCallback(WalletTransactionAdapter adapter, FrameLayout container, ProgressBar progressBar, String transactionId, int position) {
            this.adapter = adapter;
            this.container = container;
            this.progressBar = progressBar;
            this.transactionId = transactionId;
            this.item = position >= 0 && position < adapter.transactions.size() ? adapter.transactions.get(position) : null;
        }

        @Override
        public void onSuccess(String response) {
            try {
                // The action button and spinner are restored first, so the row recovers even when
                // the response is empty or parsing throws.
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // A null or empty response changes nothing beyond restoring the row.
                if (response != null && !response.equalsIgnoreCase("")) {
                    if (ResponseParser.isSuccess(response)) {
                        String statusMessage = ResponseParser.getStatusMessage(response);

                        DialogHelper.showTransactionStatusDialog(adapter.context, "#" + transactionId,
                                adapter.context.getResources().getString(R.string.Status_colon_space) + statusMessage, 2);

                        // The item captured at request time is looked up at its current index. If
                        // it is no longer in the list, nothing is updated.
                        int index = item == null ? -1 : adapter.transactions.indexOf(item);
                        if (index < 0) {
                            return;
                        }
                        Objects.requireNonNull(adapter);

                        // Map the status message to a transaction status
                        String status;
                        // Mapping is by substring and the first match wins. "Transaction fail"
                        // also matches "Transaction failed". A message matching none leaves the
                        // stored status unchanged.
                        if (statusMessage.contains("Transaction successful")) {
                            status = "Successful";
                        } else if (statusMessage.contains("Transaction fail")) {
                            status = "Rejected";
                        } else if (statusMessage.contains("Transaction pending")) {
                            status = "Pending";
                        } else if (statusMessage.contains("Invalid Transaction")) {
                            status = "Rejected";
                        } else if (statusMessage.contains("Error in checking status")) {
                            status = "Pending";
                        } else {
                            status = null;
                        }

                        // Updates the item and rebinds only that row, so the new status colour
                        // shows without a full refresh.
                        if (status != null) {
                            item.status = status;
                            adapter.notifyItemChanged(index);
                        }
                    } else {
                        String errorMessage = ResponseParser.getErrorMessage(response);
                        // A null error message shows no dialog.
                        if (errorMessage != null) {
                            Context context = adapter.context;
                            DialogHelper.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), errorMessage, 0);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or updating is only printed. The user sees no dialog.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error) {
            AppUtils.logWithTag("onErrorResponse: ", error, WalletTransactionAdapter.TAG);

            container.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // A null error shows no toast, but the row is still restored above.
            if (error != null)
                AppUtils.showToastWithMessage(adapter.context, R.string.Error, adapter.context, error, 0);
        }
    }
