/*
 * Handles the result of a request started from a payout transaction row. Both callbacks hide the
 * progress bar, show the submit button again and dismiss the dialog, then report the outcome in a
 * status dialog. On a successful parse, it also sends an empty message 0 to the fragment's static
 * handler.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import app.ui.PayoutTransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;


import in.lorvitor.app.R;

public class ResponseHandler implements ResponseCallback {
    /**
     * Dialog contexts and string lookups are all reached through host.adapter.context.
     */
    public final PayoutTransactionAdapter.PayoutTransactionViewHolder host;
    public final ProgressBar progressBar;
    public final MaterialButton submitButton;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ResponseHandler(PayoutTransactionAdapter.PayoutTransactionViewHolder host, ProgressBar progressBar, MaterialButton submitButton, androidx.appcompat.app.AlertDialog dialog) {
        this.host = host;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.dialog = dialog;
    }

    @Override public void onSuccess(String response) {
        // The views are restored before parsing, so the button returns even if parsing later
        // throws.
        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        dialog.dismiss();
        try {
            // A null or empty response skips parsing and shows the no-data dialog instead.
            if (response != null && !response.equalsIgnoreCase("")) {
                boolean statusvalue = ResponseParser.isSuccess(response);
                if (statusvalue) {
                    String message = ResponseParser.getMessage(response);
                    AppUtils.showTransactionStatusDialog(host.adapter.context, host.adapter.context.getResources().getString(R.string.Success), message,1);
                    // The static handler field is read at call time, so it must already be set
                    // when a response arrives.
                    PayoutTransactionFragment.handler.sendEmptyMessage(0);
                } else {
                    String message = ResponseParser.getErrorMessage(response);
                    // A null error message shows no dialog at all, leaving the user with only the
                    // restored button.
                    if (message != null) {
                        AppUtils.showTransactionStatusDialog(host.adapter.context, host.adapter.context.getResources().getString(R.string.Error), message, 0);
                    }
                }
            } else {
                AppUtils.showTransactionStatusDialog(host.adapter.context, host.adapter.context.getResources().getString(R.string.No_Data_Found), host.adapter.context.getResources().getString(R.string.no_data), 0);
            }
        } catch (Exception e) {
            // Any exception from parsing or from the success path ends in the generic error
            // dialog.
            e.printStackTrace();
            AppUtils.showTransactionStatusDialog(host.adapter.context, host.adapter.context.getResources().getString(R.string.Error), host.adapter.context.getResources().getString(R.string.something_wrong), 0);
        }
    }

    @Override public void onError(String error) {
        Log.e(PayoutTransactionAdapter.TAG, "onErrorResponse: " + error);
        // The raw error string is shown as the dialog message. The views are restored only
        // afterwards, the reverse of onSuccess.
        AppUtils.showTransactionStatusDialog(host.adapter.context, host.adapter.context.getResources().getString(R.string.Error), error, 0);

        progressBar.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
