/*
 * Builds a receipt from the fields held by the receipt fragment and hands the lines to
 * PrinterHelper's shared instance, which connects and prints. The business name from the stored
 * profile heads the receipt, with the app name as a fallback. An optional date line, separators, a
 * title and the labelled fields follow in a fixed order. Every line is laid out for a width of 32
 * characters, and the labelled fields are joined through repeated AppUtils.formatLine calls into
 * the text of a single PrintLine.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.razorpay.R;

import java.util.ArrayList;

import app.util.AppUtils;

import app.data.ProfileRepository;
import app.model.PrintLine;
import app.util.PrinterHelper;
import app.util.SessionManager;

public class PrintReceiptClickListener implements View.OnClickListener {
    private final ReceiptFragment fragment;

    public PrintReceiptClickListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String tid = fragment.transactionId;
        String name = fragment.name;
        String mobile = fragment.mobile;
        String email = fragment.email;
        String plan = fragment.plan;
        String userId = fragment.mbUserId;
        String amount = fragment.amount;
        String date = fragment.dateTime;
        SessionManager prefManager = new SessionManager(fragment.getContext());
        SessionManager.getUserDetails();
        // The business name is taken from the profile's toCalendar field. When that field is null,
        // the fallback below is used.
        String businessName = new ProfileRepository(fragment.getContext()).getProfile().toCalendar;
        System.out.println("name:" + businessName);

        ArrayList<PrintLine> lines = new ArrayList<>();
        // R here is the imported com.razorpay.R, so app_name is read from that class. The other
        // strings use in.lorvitor.app.R by full name.
        if (businessName == null) businessName = fragment.getContext().getString(R.string.app_name);

        PrintLine header = new PrintLine();
        // The header is centered to 32, the width used for every line of this receipt.
        header.text = fragment.centerText(businessName, 32);
        header.printable = 1;
        // The header uses fontSize 8, while every other line here uses 0. Its printable and
        // alignment values match the other lines.
        header.fontSize = 8;
        header.alignment = 3;

        PrintLine tab1 = new PrintLine();
        tab1.text = fragment.centerText(fragment.getContext().getResources().getString(in.lorvitor.app.R.string.Cash_Collection), 32);
        tab1.printable = 1;
        tab1.fontSize = 0;
        tab1.alignment = 3;

        PrintLine breaker1 = new PrintLine();
        // This one object is added to lines several times, twice more at the end, so changing it
        // changes every separator.
        breaker1.text = "------------------------------\n";
        breaker1.printable = 1;
        breaker1.fontSize = 0;
        breaker1.alignment = 3;

        // The builder starts empty and collects the labelled fields in turn.
        StringBuilder positiveResponse = new StringBuilder("");
        String resp = "";

        // Each AppUtils.formatLine call gets the text built so far and returns it extended, so the builder is
        // recreated from that result. These calls also fix the printed field order. A null value
        // prints as NA.
        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.Transaction_Id), (tid == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : tid), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.Name), (name == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : name), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.Mobile), (mobile == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : mobile), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.Mail), (email == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : email), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.Plan), (plan == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : plan), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.mbUserId), (userId == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : userId), 32, positiveResponse);
        positiveResponse = new StringBuilder(resp);

        // The last result is not wrapped in a builder again because it becomes tabClosing's text
        // directly.
        resp = AppUtils.formatLine(fragment, fragment.context.getResources().getString(in.lorvitor.app.R.string.amount), (amount == null ? fragment.context.getResources().getString(in.lorvitor.app.R.string.NA) : amount), 32, positiveResponse);

        PrintLine tabClosing = new PrintLine();
        tabClosing.text = resp;
        tabClosing.printable = 1;
        tabClosing.fontSize = 0;
        tabClosing.alignment = 3;

        // The order of the adds sets the printed order: header, optional date line, then
        // separators, title and the field block.
        lines.add(header); //adding Business name to  first row

        if (date != null) {
            PrintLine time = new PrintLine();
            // The trimmed value is split on single spaces, and only the first two parts are
            // printed. A value with no space throws ArrayIndexOutOfBoundsException, which is not
            // caught in this method.
            time.text = fragment.formatLine(date.trim().split(" ")[0], date.trim().split(" ")[1], 32);
            time.printable = 1;
            time.fontSize = 0;
            time.alignment = 3;
            lines.add(time);
        }
        AppUtils.addAll(lines, breaker1, tab1, breaker1, tabClosing);

        lines.add(breaker1);
        lines.add(breaker1);

        Log.e(ReceiptFragment.TAG, "printReceipt: Init");
        // The printer is reached only here, after every line has been built.
        PrinterHelper.getInstance().connectPrinter(fragment.getContext(), lines);
    }

}
