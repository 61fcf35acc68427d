package app.ui;

import android.util.Log;
import android.view.View;

import com.razorpay.R;

import app.data.ProfileRepository;
import app.model.PrintLine;
import app.util.PrinterHelper;
import app.util.SessionManager;

import java.util.ArrayList;

/**
 * Builds the receipt as PrintLine blocks for PrinterHelper. Text is laid out for 32 columns, the
 * width passed to every centering and two-column call.
 */
public class LicPrintReceiptClickListener implements View.OnClickListener {
    public final LicReceiptFragment receipt;

    public LicPrintReceiptClickListener(LicReceiptFragment rec) {
        receipt = rec;
    }

    @Override
    public void onClick(View v) {

        String txn = receipt.transactionId, custName = receipt.customerName, polNo = receipt.policyNo, amt = receipt.amount, mode = receipt.mode, date = receipt.date, timeStamp = receipt.timestamp;
        new SessionManager(receipt.hostContext);
        SessionManager.getUserData();
        ProfileRepository repository = new ProfileRepository(receipt.hostContext);

        String biller = repository.getProfile().name;


        System.out.println("name:" + biller);

        String text;

        ArrayList<PrintLine> toPrint = new ArrayList<>();
        // A null profile name falls back to the app name.
        text = biller == null ? receipt.getContext().getString(R.string.app_name) : biller;
        PrintLine nameLine = new PrintLine(), prgLine = new PrintLine(), partLine = new PrintLine(), txnDetails = new PrintLine(), endLine;
        nameLine.text = receipt.centerText(text, 32);
        nameLine.fontSize = 1;
        nameLine.fontStyle = 8;
        nameLine.alignment = 3;


        prgLine.text = receipt.centerText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.Lic_Premium), 32);
        prgLine.fontSize = 1;
        prgLine.fontStyle = 0;
        prgLine.alignment = 3;

        // 30 dashes plus a newline. This one object is added several times as the divider.
        partLine.text = "------------------------------\n";
        partLine.fontSize = 1;
        partLine.fontStyle = 0;
        partLine.alignment = 3;

        text = "";
        // Each null field prints the NA string, so every row is always present.
        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.Transaction_Id), txn == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : txn, 32);

        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.policy_name), custName == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : custName, 32);

        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.policy_number), polNo == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : polNo, 32);

        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.policy_amount), amt == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : amt, 32);
        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.lic_date), date == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : date, 32);


        text = text + receipt.formatLineWithRightText(receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.pay_mode), mode == null ? receipt.hostContext.getResources().getString(in.lorvitor.app.R.string.NA) : mode, 32);
        txnDetails.text = text;
        txnDetails.fontSize = 1;
        txnDetails.fontStyle = 0;
        txnDetails.alignment = 3;


        toPrint.add(nameLine);

        if (timeStamp != null) {
            endLine = new PrintLine();
            // After trimming, timeStamp must contain a space. The first token goes left and the
            // second goes right. A value without a space throws here, and nothing catches it.
            endLine.text = receipt.formatLineWithRightText(timeStamp.trim().split(" ")[0], timeStamp.trim().split(" ")[1], 32);
            endLine.fontSize = 1;
            endLine.fontStyle = 0;
            endLine.alignment = 3;
            toPrint.add(endLine);
        }


        // Print order: name, optional timestamp, divider, title, divider, details, then two
        // closing dividers.
        toPrint.add(partLine);
        toPrint.add(prgLine);
        toPrint.add(partLine);
        toPrint.add(txnDetails);


        toPrint.add(partLine);
        toPrint.add(partLine);
        Log.e(receipt.tag, "printReceipt: Init");
        PrinterHelper.getInstance().connectPrinter(receipt.hostContext, toPrint);
    }
}
