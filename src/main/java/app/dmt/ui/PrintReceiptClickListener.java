package app.dmt.ui;

import android.view.View;

import app.dmt.model.ReportItem2;

/** Print on a receipt. Stands empty until the printer stand-in (lib.app.core.printer, PrintLine) and app.util.PrinterHelper are in the build. */
public class PrintReceiptClickListener implements View.OnClickListener {
    public PrintReceiptClickListener(ReceiptFragment fragment, ReportItem2 transaction, String serviceCharge) {
    }

    @Override
    public void onClick(View v) {
    }
}
