/*
 * Handles the server reply to a status check started from a cash deposit row, and holds that row's
 * check-status container, its spinner and the transaction id until the reply arrives. Both
 * callbacks first show the container again and hide the spinner, so the row is usable whatever the
 * outcome, and then report the result in a dialog on the adapter's context.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.CashDepositTransactionFragment;

import app.util.DialogHelper;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.helper.AppUtils;

import in.lorvitor.app.R;

public class StatusCheckCallback implements ResponseCallback {
    public final CashDepositAdapter adapter;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String transactionId;

    public StatusCheckCallback(CashDepositAdapter adapter, FrameLayout layout, ProgressBar progressBar, String transactionId) {
        this.adapter = adapter;
        this.layout = layout;
        this.progressBar = progressBar;
        this.transactionId = transactionId;
    }

    @Override
    public void onSuccess(String success) {
        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // A null or empty body only restores the row. Any exception from parsing or from the
            // dialog is caught and printed.
            if (success != null && !success.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(success)) {
                    String statusText = ResponseParser.getMessage(success);
                    DialogHelper.showTransactionStatusDialog(adapter.context, "#" + transactionId,
                            adapter.context.getResources().getString(R.string.Status_colon_space) + statusText, 2);

                    // Sent only for a successful status, after the dialog is requested, so an
                    // error body never reaches the fragment's handler.
                    CashDepositTransactionFragment.messageHandler.sendEmptyMessage(0);
                } else {
                    String msg = ResponseParser.getErrorMessage(success);
                    if (msg != null)
                        DialogHelper.showTransactionStatusDialog(adapter.context, adapter.context.getResources()
                                .getString(R.string.Error), msg, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.logError("onErrorResponse: ", error, CashDepositAdapter.tag);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (error != null)
            AppUtils.showMessageDialog(adapter.context, R.string.Error, adapter.context, error, 0);
    }
}
