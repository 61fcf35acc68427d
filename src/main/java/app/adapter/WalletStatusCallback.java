/*
 * Handles the reply to a wallet status check started from a subscription transaction row. Both
 * outcomes first show the row's layout again and hide its progress bar. A successful reply shows
 * the status message in a dialog titled with the request id and signals SearchResultFragment's
 * static handler. A failed one shows the parsed error message if there is one, and a null or empty
 * reply shows nothing.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.SearchResultFragment;

import app.util.DialogUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import common.util.AppUtils;

import in.lorvitor.app.R;

public class WalletStatusCallback implements ResponseCallback {

    public final SubscriptionTransactionAdapter.SubscriptionTransactionHolder holder;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    public final String requestId;

    public WalletStatusCallback(SubscriptionTransactionAdapter.SubscriptionTransactionHolder holder, FrameLayout layout, ProgressBar progressBar, String requestId) {
        this.holder = holder;
        this.layout = layout;
        this.progressBar = progressBar;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(String response) {
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Any exception thrown while parsing or showing dialogs is caught below and only printed,
        // so the user then sees no dialog.
        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            System.out.println("wallet_status_check:" + response);
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(response)) {
                    String statusMessage = ResponseParser.getStatusMessage(response);
                    // For request id R12 the title reads "#R12"; the body is the
                    // Status_colon_space string followed by the parsed message.
                    DialogUtils.showTransactionStatusDialog(holder.adapter.context, "#" + requestId, holder.adapter.context.getResources().getString(R.string.Status_colon_space) + statusMessage, 3);
                    // An empty message with what 0 is posted after the dialog is shown.
                    SearchResultFragment.handler.sendEmptyMessage(0);
                } else {
                    String errorMessage = ResponseParser.getErrorMessage(response);
                    if (errorMessage != null) {
                        DialogUtils.showTransactionStatusDialog(holder.adapter.context, holder.adapter.context.getResources().getString(R.string.Error), errorMessage, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String response) {
        AppUtils.logMessage("onErrorResponse: ", response, SubscriptionTransactionAdapter.TAG);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The dialog is shown even when the response is null, unlike the error handling in
        // PendingStatusCheckCallback.
        AppUtils.showTitledDialog(holder.adapter.context, R.string.Error, holder.adapter.context, response, 0);
    }
}
