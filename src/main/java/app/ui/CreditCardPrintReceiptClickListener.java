package app.ui;

import android.util.Log;
import android.view.View;

import com.razorpay.R;

import java.util.ArrayList;

import app.common.AppUtils;
import app.model.PrintLine;
import app.repository.ProfileRepository;
import app.util.PrinterHelper;
import app.util.SessionManager;

/**
 * Builds the credit card receipt as PrintLine rows and sends them to the printer.
 */
public class CreditCardPrintReceiptClickListener implements View.OnClickListener {

    public final CreditCardReceiptFragment transaction;

    public CreditCardPrintReceiptClickListener(CreditCardReceiptFragment transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onClick(View v) {
        String transactionId = transaction.transactionId;
        String customerName = transaction.customerName;
        String mobileNo = transaction.mobileNo;
        String amount = transaction.amount;
        String bankRrn = transaction.bankRrn;
        String status = transaction.status;
        String transactionDate = transaction.transactionDate;
        String currentDateTime = transaction.currentDateTime;
        String cardNumber = transaction.cardNumber;
        String name = "";
        SessionManager session = new SessionManager(transaction.context);
        SessionManager.initialize();
        ProfileRepository profileRepo = new ProfileRepository(transaction.context);
        name = profileRepo.getProfile().name;
        System.out.println("name:" + name);
        ArrayList<PrintLine> lines = new ArrayList<>();
        // Only null falls back to app_name, and an empty name is printed as is. Here app_name
        // comes from com.razorpay.R, while the other strings use in.lorvitor.app.R.
        if (name == null)
            name = transaction.getContext().getString(R.string.app_name);
        PrintLine line1 = new PrintLine();
        // Every text row is laid out for a width of 32 characters, so change these widths
        // together.
        line1.text = transaction.centerText(name, 32);
        line1.printable = 1;
        line1.alignment = 8;
        line1.fontSize = 3;

        PrintLine title = new PrintLine();
        title.text = transaction.centerText(transaction.context.getResources().getString(in.lorvitor.app.R.string.Credit_Card), 32);
        title.printable = 1;
        title.alignment = 0;
        title.fontSize = 3;

        PrintLine line = new PrintLine();
        line.text = "------------------------------\n";
        line.printable = 1;
        line.alignment = 0;
        line.fontSize = 3;
        // Each row call below receives the builder from the previous step, and its result becomes
        // the next builder. The rows therefore build up in the order written.
        StringBuilder sb = AppUtils.newBuilder("");

        // A null field is printed as the NA string rather than skipped, so every row always
        // appears.
        if (transactionDate == null)
            transactionDate = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);

        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Transaction_Date), transactionDate, 32, sb));

        if (transactionId == null)
            transactionId = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Transaction_Id), transactionId, 32, sb));

        if (customerName == null)
            customerName = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Customer_Name), customerName, 32, sb));

        if (mobileNo == null)
            mobileNo = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Mobile_Number), mobileNo, 32, sb));

        if (amount == null)
            amount = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Amount), amount, 32, sb));

        if (bankRrn == null)
            bankRrn = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Bank_RRN), bankRrn, 32, sb));

        if (status == null)
            status = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        sb = AppUtils.newBuilder(AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Status), status, 32, sb));

        if (cardNumber == null)
            cardNumber = transaction.context.getResources().getString(in.lorvitor.app.R.string.NA);
        // The last call returns a String holding the accumulated body. That String becomes the
        // text of the single accountNo line.
        String cardNo = AppUtils.formatLine(transaction, transaction.context.getResources().getString(in.lorvitor.app.R.string.Card_Number), cardNumber, 32, sb);

        PrintLine accountNo = new PrintLine();
        accountNo.text = cardNo;
        accountNo.printable = 1;
        accountNo.alignment = 0;
        accountNo.fontSize = 3;

        lines.add(line1);
        // This line is printed only when a current date-time is set. The value must contain a
        // space, and its first two space-separated parts are passed separately.
        if (currentDateTime != null) {
            PrintLine date = new PrintLine();
            date.text = transaction.alignRightText(currentDateTime.trim().split(" ")[0], currentDateTime.trim().split(" ")[1], 32);
            date.printable = 1;
            date.alignment = 0;
            date.fontSize = 3;
            lines.add(date);
        }
        AppUtils.addAll(lines, line, title, line, accountNo);
        // Two separators close the receipt.
        lines.add(line);
        lines.add(line);
        Log.e(transaction.tag, "printReceipt: Init");
        PrinterHelper.getInstance().connectPrinter(transaction.context, lines);
    }
}
