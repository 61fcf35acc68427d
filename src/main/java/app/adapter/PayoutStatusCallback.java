/*
 * Handles the reply to a payout status request made from one PayoutTransactionAdapter row. Both
 * callbacks first show the row's layout again and hide its progress bar. A successful reply shows
 * a status dialog titled "#" plus the reference, then posts to PayoutTransactionFragment.handler;
 * a failed reply or an error shows an error dialog. The dialogs use the adapter context reached
 * through parent.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.PayoutTransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.R;

public class PayoutStatusCallback implements ResponseCallback {

    /**
     * parent is used only to reach parent.adapter.context for dialogs and resources.
     */
    public final PayoutTransactionAdapter.PayoutTransactionViewHolder parent;
    public final FrameLayout layout;
    public final ProgressBar progressBar;
    /**
     * The transaction reference shown after "#" in the success dialog title.
     */
    public final String reference;

    public PayoutStatusCallback(PayoutTransactionAdapter.PayoutTransactionViewHolder parent, FrameLayout layout, ProgressBar progressBar, String reference) {
        this.parent = parent;
        this.layout = layout;
        this.progressBar = progressBar;
        this.reference = reference;
    }

    @Override
    public void onResponse(String response) {
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        try {
            layout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            System.out.println("Payout_status_check:" + response);

            // A null or empty reply ends here with only the views restored. Exceptions inside the
            // try are caught and printed.
            if (response != null && !response.equalsIgnoreCase("")) {
                if (ResponseParser.isSuccess(response)) {
                    String message = ResponseParser.getMessage(response);
                    AppUtils.showTransactionStatusDialog(parent.adapter.context, "#" + reference, parent.adapter.context.getResources().getString(R.string.Status_colon_space) + message, 3);
                    // Posts what=0 to PayoutTransactionFragment's static handler after the dialog is
                    // shown.
                    PayoutTransactionFragment.handler.sendEmptyMessage(0);
                } else {
                    final String message = ResponseParser.getErrorMessage(response);
                    // An error reply with no message shows no dialog.
                    if (message != null) {
                        Context context = parent.adapter.context;
                        AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Request failures show the message as given, under the Error title, with the same dialog
        // code as a failed reply.
        Log.e(PayoutTransactionAdapter.TAG, "onErrorResponse: " + message);
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        Context context = parent.adapter.context;
        AppUtils.showTransactionStatusDialog(context, context.getResources().getString(R.string.Error), message, 0);
    }
}
