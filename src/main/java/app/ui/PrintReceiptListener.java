package app.ui;

import android.view.View;

/** The print button of the cash collection receipt: prints what the receipt shows, with the time it was opened. */
public class PrintReceiptListener implements View.OnClickListener {
    public final CashCollectionReceiptFragment fragment;

    public PrintReceiptListener(CashCollectionReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.printReceipt(fragment.transactionId, fragment.category, fragment.billerName, fragment.billDate,
                fragment.status, fragment.currentDateTime);
    }
}
