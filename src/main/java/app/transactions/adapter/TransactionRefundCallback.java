package app.transactions.adapter;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import in.lorvitor.app.paymentacceptance.R;

/** Answer of a row's refund: as a status check's answer, under the refund's title. */
public final class TransactionRefundCallback extends TransactionStatusCallback {
    public TransactionRefundCallback(TransactionAdapter adapter, FrameLayout button, ProgressBar progress, String transactionId) {
        super(adapter, button, progress, transactionId);
    }

    @Override
    int title() {
        return R.string.Refund;
    }
}
