package app.dmt.ui;

import android.view.View;

import java.util.ArrayList;

import app.dmt.model.ReportItem2;
import app.util.PrinterHelper;
import lib.app.core.model.PrintLine;

import in.lorvitor.app.dmt.R;

/** Print on a receipt: the transaction's lines go to the receipt printer (32 columns). */
public class PrintReceiptClickListener implements View.OnClickListener {
    public final ReceiptFragment fragment;
    public final ReportItem2 transaction;
    public final String serviceCharge;

    public PrintReceiptClickListener(ReceiptFragment fragment, ReportItem2 transaction, String serviceCharge) {
        this.fragment = fragment;
        this.transaction = transaction;
        this.serviceCharge = serviceCharge;
    }

    private static PrintLine line(String text) {
        PrintLine line = new PrintLine();
        line.text = text;
        line.alignment = 0;
        line.fontSize = 0;
        line.printable = 1;
        return line;
    }

    @Override
    public void onClick(View v) {
        ArrayList<PrintLine> lines = new ArrayList<>();
        lines.add(line(fragment.centerLine(fragment.context.getString(R.string.dmt_title), 32)));
        lines.add(line(fragment.justifyLine(fragment.context.getString(R.string.Trn_ID_colon), String.valueOf(transaction.transactionId), 32)));
        lines.add(line(fragment.justifyLine(fragment.context.getString(R.string.Beneficiary_Name), String.valueOf(transaction.beneficiaryName), 32)));
        lines.add(line(fragment.justifyLine(fragment.context.getString(R.string.Account_Number), String.valueOf(transaction.accountNumber), 32)));
        lines.add(line(fragment.justifyLine(fragment.context.getString(R.string.Amount_colon), Double.toString(fragment.totalAmount), 32)));
        lines.add(line(fragment.justifyLine(fragment.context.getString(R.string.Service_Charge), serviceCharge, 32)));
        lines.add(line(fragment.justifyLine(fragment.dateView.getText().toString(), fragment.timeView.getText().toString(), 32)));
        PrinterHelper.getInstance().connectPrinter(fragment.context, lines);
    }
}
