/*
 * Handles the reply to a wallet transaction status check for a row of TopupTransactionAdapter. On
 * both success and error, the row's layout is made visible again and its progress bar is hidden. A
 * valid reply shows the parsed status in a dialog titled with the reference ID, then posts message
 * 0 to PaytmTransactionsFragment's static handler. An error reply with a message, or a call to
 * onError, shows an error dialog; an exception while parsing is only printed.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.PaytmTransactionsFragment;
import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.base.util.helper.AppUtils;

import in.lorvitor.app.R;

public class WalletStatusResponseListener implements ResponseCallback {

    public final TopupTransactionAdapter.TransactionViewHolder holder;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String referenceId;

    public WalletStatusResponseListener(TopupTransactionAdapter.TransactionViewHolder holder, FrameLayout layout, ProgressBar progressBar, String referenceId) {
        this.holder = holder;
        this.layout = layout;
        this.progressBar = progressBar;
        this.referenceId = referenceId;
    }

    @Override
    public void onSuccess(String response) {
        // The row is restored before the try block, so it becomes usable again even if parsing
        // throws.
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        try {
            this.layout.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);

            System.out.println("wallet_status_check:" + response);

            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isValidResponse(response)) {
                    String status = ResponseParser.parseStatus(response);
                    // The title is "#" followed by the reference ID, so referenceId R1 gives
                    // "#R1". The message is the Status_colon_space label followed by the parsed
                    // status.
                    DialogUtils.showTransactionStatusDialog(holder.adapter.context, "#" + this.referenceId, holder.adapter.context.getResources().getString(R.string.Status_colon_space) + status, 3);
                    // This message is sent only for a valid reply, after the dialog has been
                    // shown.
                    PaytmTransactionsFragment.handler.sendEmptyMessage(0);
                } else {
                    String error = ResponseParser.parseError(response);
                    if (error != null) {
                        Context context = holder.adapter.context;
                        DialogUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), error, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // The error is logged under TopupTransactionAdapter's tag. Then the row is restored and
        // the error text is shown through the adapter's context.
        AppUtils.logError("onErrorResponse: ", s, TopupTransactionAdapter.TAG);
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        Context context = holder.adapter.context;
        AppUtils.showErrorDialog(context, R.string.Error, context, s, 0);
    }
}
