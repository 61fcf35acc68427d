package app.ui;

import android.view.View;

/** Print on the OTT receipt: the receipt's fields go to the receipt printer. */
public class PrintClickListener implements View.OnClickListener {
    public final OttReceiptDialogFragment fragment;

    public PrintClickListener(OttReceiptDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OttReceiptDialogFragment f = fragment;
        f.printReceipt(f.transactionId, f.operator, f.mobileNumber, f.amount, f.status, f.dateTime, f.emailId, f.plan);
    }
}
