/*
 * Callback for a transaction status request from ReportFragment. It dismisses the progress dialog,
 * then shows a status dialog with the message parsed from the JSON reply, or an error dialog on
 * failure.
 */
package app.ui;

import android.app.ProgressDialog;

import app.model.TransactionStatusResponse;
import app.util.DialogUtils;
import app.util.ResponseCallback;

import in.lorvitor.app.R;

public class ResultDialogListener implements ResponseCallback {
    public final ReportFragment owner;
    public final ProgressDialog progressDialog;

    public ResultDialogListener(ReportFragment paymentFragment, ProgressDialog progressDialog) {
        this.owner = paymentFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first on every path. A null or empty reply only closes the progress dialog,
        // and no status dialog is shown.
        progressDialog.dismiss();
        if (response != null && !response.isEmpty()) {
            String message;
            try {
                TransactionStatusResponse result = owner.gson.fromJson(response, TransactionStatusResponse.class);
                message = result.payload.details.message;
            } catch (RuntimeException e) {
                onError(owner.context.getString(R.string.something_wrong));
                return;
            }
            // Uses an empty title and the flag 1 here, while onError passes the error title and
            // the flag 0.
            DialogUtils.showTransactionStatusDialog(owner.context, "", message, 1);
        }
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        DialogUtils.showTransactionStatusDialog(owner.context, owner.context.getString(R.string.error), error, 0);
    }
}
