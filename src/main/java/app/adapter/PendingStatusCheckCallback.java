package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.model.CashCollectionItem;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.util.Objects;

/**
 * Handles the reply to one pending transaction's status check. It restores the row, hides the
 * progress bar, shows the result and updates the stored status.
 */
public class PendingStatusCheckCallback implements ResponseCallback {

    public final PendingTransactionAdapter adapter;

    public final FrameLayout layout;

    public final ProgressBar progressBar;

    public final String transactionId;

    private final CashCollectionItem item;

    public PendingStatusCheckCallback(PendingTransactionAdapter pendingTransactionAdapter, FrameLayout frameLayout, ProgressBar progressBar, String transactionId, int position) {
        this.adapter = pendingTransactionAdapter;
        this.layout = frameLayout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
        this.item = position >= 0 && position < pendingTransactionAdapter.items.size() ? pendingTransactionAdapter.items.get(position) : null;
    }

    @Override
    public void onSuccess(String response) {
        try {
            this.layout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            // A null or empty response only restores the row and shows nothing else.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(response)) {
                    String statusMessage = ResponseParser.getMessage(response);
                    DialogUtils.showTransactionStatusDialog(this.adapter.context, "#" + this.transactionId, this.adapter.context.getResources().getString(R.string.Status_colon_space) + statusMessage, 2);
                    // The item captured when the check started is looked up at its current index.
                    // If it is no longer in the list, nothing is updated.
                    int index = this.item == null ? -1 : this.adapter.items.indexOf(this.item);
                    if (index < 0) {
                        return;
                    }
                    Objects.requireNonNull(this.adapter);
                    String newStatus = null;
                    // Case-sensitive substring matches are tried in order and the first one wins.
                    // "Transaction successful" becomes Successful. "Transaction fail" and "Invalid
                    // Transaction" become Rejected. "Transaction pending" and "Error in checking
                    // status" become Pending. Any other message leaves the item unchanged.
                    if (statusMessage.contains("Transaction successful")) {
                        newStatus = "Successful";
                    } else if (statusMessage.contains("Transaction fail")) {
                        newStatus = "Rejected";
                    } else if (statusMessage.contains("Transaction pending")) {
                        newStatus = "Pending";
                    } else if (statusMessage.contains("Invalid Transaction")) {
                        newStatus = "Rejected";
                    } else if (statusMessage.contains("Error in checking status")) {
                        newStatus = "Pending";
                    }
                    if (newStatus != null) {
                        this.item.status = newStatus;
                        this.adapter.notifyItemChanged(index);
                        return;
                    }
                    return;
                }
                String errorMessage = ResponseParser.getErrorMessage(response);
                if (errorMessage != null) {
                    PendingTransactionAdapter pendingTransactionAdapter = this.adapter;
                    DialogUtils.showTransactionStatusDialog(pendingTransactionAdapter.context, pendingTransactionAdapter.context.getResources().getString(R.string.Error), errorMessage, 0);
                }
            }
        } catch (Exception e) {
            // Anything thrown above, such as a bad position, is logged and dropped. The row has
            // already been restored by this point.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logMessage("onErrorResponse: ", error, PendingTransactionAdapter.TAG);
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        // A null error restores the row without showing a dialog.
        if (error != null) {
            PendingTransactionAdapter pendingTransactionAdapter = this.adapter;
            AppUtils.showTitledDialog(pendingTransactionAdapter.context, R.string.Error, pendingTransactionAdapter.context, error, 0);
        }
    }
}
