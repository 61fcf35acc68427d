package app.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.aeps.report.TransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.bbps.R;

/**
 * Answer of a row's status check: the answer is shown and the transactions are loaded again (message 0
 * to the list's handler) with the status found; the button comes back in place of the progress.
 */
public class StatusCheckListener implements ResponseCallback {
    public final TransactionAdapter adapter;
    public final FrameLayout checkStatusLayout;
    public final ProgressBar progressBar;
    public final String refTxnId;

    public StatusCheckListener(TransactionAdapter adapter, FrameLayout checkStatusLayout, ProgressBar progressBar, String refTxnId) {
        this.adapter = adapter;
        this.checkStatusLayout = checkStatusLayout;
        this.progressBar = progressBar;
        this.refTxnId = refTxnId;
    }

    @Override
    public void onSuccess(String response) {
        progressBar.setVisibility(View.GONE);
        checkStatusLayout.setVisibility(View.VISIBLE);
        boolean found = ResponseParser.isSuccess(response);
        String status = ResponseParser.text(response, "status");
        if (found) TransactionFragment.handler.sendEmptyMessage(0);
        AppUtils.showTransactionStatusDialog(adapter.context, adapter.context.getString(R.string.Check_Status),
                ResponseParser.getMessage(response), !found ? 0 : "Successful".equalsIgnoreCase(status) ? 1 : 2);
    }

    @Override
    public void onError(String message) {
        progressBar.setVisibility(View.GONE);
        checkStatusLayout.setVisibility(View.VISIBLE);
        AppUtils.showTransactionStatusDialog(adapter.context, adapter.context.getString(R.string.Check_Status), message, 0);
    }
}
