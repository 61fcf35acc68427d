package app.dmt.ui;

import app.dmt.data.ResponseParser;
import app.dmt.model.ReportItem2;
import app.util.ResponseCallback;

/** Answer of get-agent-transaction for a receipt: its legs fill the receipt. */
public class GetTransactionReceipt implements ResponseCallback {
    public final ReceiptFragment fragment;

    public GetTransactionReceipt(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        if (!ResponseParser.isSuccess(response)) return;
        fragment.items.clear();
        fragment.items.addAll(ResponseParser.parseTransactions(response));
        fragment.totalAmount = 0;
        fragment.serviceCharge = 0;
        for (ReportItem2 item : fragment.items) fragment.serviceCharge += item.serviceCharge;
        ReportItem2 transaction = fragment.items.isEmpty() ? fragment.transaction : fragment.items.get(0);
        ReceiptFragment.bindReceipt(fragment, transaction, String.valueOf(fragment.serviceCharge));
    }

    @Override
    public void onError(String error) {
        fragment.subtitleView.setText(error);
    }
}
