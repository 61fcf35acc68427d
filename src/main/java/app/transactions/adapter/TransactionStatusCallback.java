package app.transactions.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.aeps.ui.TransactionFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;
import app.util.ResponseParser;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of a row's status check: the row's button comes back, the dialog tells the status, and the list reloads. */
public class TransactionStatusCallback implements ResponseCallback {
    final TransactionAdapter adapter;
    final FrameLayout button;
    final ProgressBar progress;
    final String transactionId;

    public TransactionStatusCallback(TransactionAdapter adapter, FrameLayout button, ProgressBar progress, String transactionId) {
        this.adapter = adapter;
        this.button = button;
        this.progress = progress;
        this.transactionId = transactionId;
    }

    /** The dialog's title (a status check's or a refund's). */
    int title() {
        return R.string.Check_Status;
    }

    @Override
    public void onSuccess(String response) {
        boolean success = ResponseParser.isSuccess(response);
        restore();
        AppUtils.showAlert(adapter.context, adapter.context.getString(title()) + ": " + transactionId,
                success ? ResponseParser.getMessage(response) : ResponseParser.getErrorMessage(response), success ? 1 : 0);
        if (success) TransactionFragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(String message) {
        restore();
        AppUtils.showAlert(adapter.context, adapter.context.getString(R.string.Error), message, 0);
    }

    void restore() {
        progress.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }
}
