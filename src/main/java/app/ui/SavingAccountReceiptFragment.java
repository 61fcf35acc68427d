/*
 * Shows one saving-account record from the fragment arguments in a full-screen dialog, and from
 * the same record builds a fixed-width printer receipt or opens a share dialog. The "Transaction"
 * list is read in onCreateView, and only element DEFAULT_INDEX is ever used, both to fill the text
 * views and to build the print lines. The context captured in onCreate is shared by view filling,
 * printing, and sharing. The print click pads text to 32 columns with centerLine and
 * leftRightLine, then hands a list of PrintLine objects to PrinterHelper. The share click closes
 * this dialog and opens a number-entry dialog whose buttons use listener classes that receive this
 * fragment and the details scroll view.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import app.data.ProfileRepository;
import app.model.PrintLine;
import app.model.SavingAccountTransactionItem;
import app.util.PrinterHelper;
import androidx.appcompat.app.AlertDialog;
import common.util.AppUtils;

import java.util.ArrayList;

public class SavingAccountReceiptFragment extends DialogFragment {

    /**
     * Log tag for onDismiss and the print click, set to the simple class name.
     */
    public String tag = SavingAccountReceiptFragment.class.getSimpleName();

    public FloatingActionButton closeButton, printButton, shareButton;
    public TextView title, subtitle;
    public AppCompatTextView customerName, mobileNo, customerId, accountNumber,
            ifscCode, branchCode, branchName, status, partnerReferenceId, description, date;
    /**
     * Assigned from getActivity() in onCreate, before any view work. The share click casts it to
     * Activity, so it must stay an Activity.
     */
    public Context context;
    public NestedScrollView billDetailsScroll;
    public ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    /**
     * Stays null unless the arguments carry the "Transaction" key. Only the element at
     * DEFAULT_INDEX is read anywhere.
     */
    public ArrayList<SavingAccountTransactionItem> transactions;

    /**
     * Evaluated once at construction from the list created on the line above, which is empty then,
     * so it holds 0 unless reassigned.
     */
    public int operationCount = operations.size();

    /**
     * Index of the single transaction that is shown and printed. The print click also uses it to
     * pick the first space-separated token of dateTime.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Renders a view into a new ARGB_8888 bitmap of its measured size. With both sizes positive,
     * the view is re-measured to exactly that size. Otherwise its existing measured size is used,
     * so the view must already have been measured with a non-zero size, because
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap createBitmapFromView(View v, int desiredWidth,
                                              int desiredHeight) {

        Log.e("Bitmap","createBitmapFromView: "+desiredWidth+" x "+desiredHeight);


        if (desiredWidth > 0 && desiredHeight > 0) {
            v.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY));
        }

        // Layout at the origin gives the view and its children positions for the measured size.
        // Without it, draw has nothing placed to paint.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Log.e("Bitmap", AppUtils.newStringBuilder("createBitmapFromView: ").append(v.getMeasuredWidth()).append(" x ")
                .append(v.getMeasuredHeight()).toString());
        Canvas c = new Canvas(bitmap);

        // The background is painted onto the canvas before the view's own drawing.
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        }

        v.draw(c);

        return bitmap;
    }

    /**
     * Pads a string with spaces to maxLineLength and ends it with a newline. For example, "ABC" at
     * 32 gives a gap of 29, so 14 spaces go on the left and 15 on the right, making 32 characters
     * plus "\n". An empty string becomes 32 spaces. A string of length maxLineLength or more gets
     * no padding and goes to AppUtils.appendNewLine. A null string throws at length().
     */
    public final String centerLine(String data, int maxLineLength) {
        String centeredString = "";

        int length = data.length();

        if (length < maxLineLength) {
            int lengthDiff = maxLineLength - length;

            // On an odd gap, integer division gives the left side the smaller half and the right
            // side the rest.
            int t = lengthDiff / 2;
            int rem = lengthDiff - t;

            StringBuffer halfStr = new StringBuffer();
            StringBuffer halfStr2 = new StringBuffer();

            for (int i = 1; i <= t; i++) {
                halfStr.append(" ");
            }

            for (int i = 1; i <= rem; i++) {
                halfStr2.append(" ");
            }
            centeredString = halfStr + data + halfStr2 + "\n";
        } else {
            centeredString = AppUtils.appendNewLine(data, "\n");
        }

        return centeredString;
    }

    /**
     * Puts leftValue at the start and rightValue at the end of one line of maxLineLength
     * characters. For example, lengths 10 and 8 at 32 leave 14 spaces between them, making 32
     * characters plus "\n". A gap of exactly 2 still fits on one line. If the combined length is
     * 31 or more, the gap is under 2 and both values go to AppUtils.joinWithNewLines instead.
     */
    public final String leftRightLine(String leftValue, String rightValue, int maxLineLength) {

        String alignedString = "";
        int spaceDiffValue = maxLineLength - (leftValue.length() + rightValue.length());

        // Requiring at least two spaces keeps the two values from running together on a narrow
        // printer line.
        if (spaceDiffValue >= 2) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 1; i <= spaceDiffValue; i++) {
                buffer.append(" ");
            }
            alignedString = leftValue + buffer + rightValue + "\n";

        } else {
            alignedString = AppUtils.joinWithNewLines(leftValue, "\n", rightValue, "\n");
        }
        return alignedString;
    }

    /**
     * Runs before onCreateView. Both context and the dialog style must be set here, because the
     * style only takes effect if set before the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    /**
     * Inflates the receipt layout, reads the arguments, binds the views, attaches the three click
     * listeners, and then fills the text views when a transaction list is present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_saving_account_receipt, container, false);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // With no arguments or no "Transaction" key, transactions stays null and the fill
            // block at the end is skipped, leaving the layout's own text.
            if (bundle.containsKey("Transaction")) {
                transactions = bundle.getParcelableArrayList("Transaction");

            }

        }

        ConstraintLayout rootConstraint = view.findViewById(R.id.rootReceipt);

        closeButton = (FloatingActionButton) view.findViewById(R.id.fabCloseReceipt);
        printButton = (FloatingActionButton) view.findViewById(R.id.fabPrintReceipt);

        title = view.findViewById(R.id.tvTitle);
        subtitle = view.findViewById(R.id.tvSubtitle);

        billDetailsScroll = view.findViewById(R.id.nsvBillDetails);

        LinearLayout rootLayout = view.findViewById(R.id.llReceipt);

        customerName = view.findViewById(R.id.tvCustomerName);
        mobileNo = view.findViewById(R.id.tvMobileNo);
        customerId = view.findViewById(R.id.tvCustomerId);
        accountNumber = view.findViewById(R.id.tvAccountNumber);
        ifscCode = view.findViewById(R.id.tvIfscCode);
        branchCode = view.findViewById(R.id.tvBranchCode);
        branchName = view.findViewById(R.id.tvBranchName);
        status = view.findViewById(R.id.tvStatus);
        partnerReferenceId = view.findViewById(R.id.tvPartnerReferenceId);
        description = view.findViewById(R.id.tvDescription);
        date = view.findViewById(R.id.tvDate);

        shareButton = view.findViewById(R.id.fabShareToWhatsApp);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Builds the receipt in a fixed order: header, date/time, separator, first title,
        // separator, second and third titles, separator, the field block, and a final separator.
        // Every line uses alignment 1 and density 3.
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<SavingAccountTransactionItem> transactionItemList = transactions;

                ArrayList<PrintLine> printData = new ArrayList<>();
                String header;
                // The header is the stored profile's business name. Only null falls back to the
                // app_name string; an empty name is centred as a blank line of 32 spaces.
                ProfileRepository repository = new ProfileRepository(context);
                header =repository.getUserProfile().businessName;
                if (header == null) {
                    header = getContext().getString(com.razorpay.R.string.app_name);
                }

                PrintLine headerPrintData = new PrintLine();
                String printerTag = PrinterHelper.TAG;
                // Printer width in characters, used for all padding and field formatting below.
                int maxLineLength = 32;
                String centeredLine = centerLine(
                        header,
                        maxLineLength);

                headerPrintData.text = centeredLine;
                headerPrintData.alignment = 1;
                // The header differs from the other lines only in font size; alignment and density
                // are the same for all lines.
                headerPrintData.fontSize = 8;
                headerPrintData.density = 3;

                PrintLine dateTimePrintData = new PrintLine();

                // Splits the trimmed dateTime on single spaces: the first token is printed on the
                // left and the second on the right. A value with no inner space throws
                // ArrayIndexOutOfBoundsException at index 1. Two adjacent spaces make the right
                // part empty.
                String leftRightLine =
                        leftRightLine(transactionItemList.get(DEFAULT_INDEX).dateTime.trim().split(" ")[DEFAULT_INDEX],
                                transactionItemList.get(DEFAULT_INDEX).dateTime.trim().split(" ")[1],
                                maxLineLength);
                dateTimePrintData.text = leftRightLine;
                dateTimePrintData.alignment = 1;
                dateTimePrintData.fontSize = 0;
                dateTimePrintData.density = 3;

                PrintLine title = new PrintLine();

                String centredLine = centerLine(

                        context.getResources().getString(R.string.Saving_Account),
                        maxLineLength);
                title.text = centredLine;
                title.alignment = 1;
                title.fontSize = 0;
                title.density = 3;

                PrintLine title2 = new PrintLine();

                String centredLine1 = centerLine(

                        context.getResources().getString(R.string.NSDL_Payments_Bank),
                        maxLineLength);
                title2.text = centredLine1;
                title2.alignment = 1;
                title2.fontSize = 0;
                title2.density = 3;

                PrintLine title3 = new PrintLine();

                String centredLine2 = centerLine(

                        context.getResources().getString(R.string.Account_Opening_Confirmation),
                        maxLineLength);
                title3.text = centredLine2;
                title3.alignment = 1;
                title3.fontSize = 0;
                title3.density = 3;

                // One PrintLine object, 30 dashes plus a newline, is added to the list four times.
                PrintLine separator = new PrintLine();
                separator.text = "------------------------------\n";
                separator.alignment = 1;
                separator.fontSize = 0;
                separator.density = 3;

                // Each field step passes the previous step's builder into AppUtils.formatLine and
                // wraps the returned string in a new builder, so the steps must keep this order.
                // The final Date step returns the whole block as one String. Only null values
                // become the NA string here. Empty or literal "null" values are printed as they
                // are, unlike on screen.
                StringBuilder builder = AppUtils.newStringBuilder("");
                StringBuilder builder1 = AppUtils.newStringBuilder(AppUtils.formatLine(SavingAccountReceiptFragment.this,
                        context.getResources().getString(R.string.Txn_ID),
                        (transactionItemList.get(DEFAULT_INDEX).referenceId != null) ? transactionItemList.get(DEFAULT_INDEX).referenceId : context.getResources().getString(R.string.NA),
                        maxLineLength, builder));

                StringBuilder builder2 = AppUtils.newStringBuilder(AppUtils.formatLine(SavingAccountReceiptFragment.this,
                        context.getResources().getString(R.string.Customer_Name),
                        (transactionItemList.get(DEFAULT_INDEX).customerName != null ) ? transactionItemList.get(DEFAULT_INDEX).customerName :  context.getResources().getString(R.string.NA),
                        maxLineLength, builder1));

                StringBuilder builder3 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Customers_Mobile_Number),
                                (transactionItemList.get(DEFAULT_INDEX).mobileNumber != null ) ?  transactionItemList.get(DEFAULT_INDEX).mobileNumber : context.getResources().getString(R.string.NA),
                                maxLineLength, builder2)
                );

                StringBuilder builder4 = AppUtils.newStringBuilder(AppUtils.formatLine(SavingAccountReceiptFragment.this,
                        context.getResources().getString(R.string.Customer_Id),
                        (transactionItemList.get(DEFAULT_INDEX).customerId != null ) ? transactionItemList.get(DEFAULT_INDEX).customerId : context.getResources().getString(R.string.NA),
                        maxLineLength, builder3));

                StringBuilder builder5 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Account_Number),
                                (transactionItemList.get(DEFAULT_INDEX).accountNumber != null ) ? transactionItemList.get(DEFAULT_INDEX).accountNumber :context.getResources().getString(R.string.NA),
                                maxLineLength, builder4)
                );

                StringBuilder builder6 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.IFSC_Code),
                               ( transactionItemList.get(DEFAULT_INDEX).ifscCode != null ) ? transactionItemList.get(DEFAULT_INDEX).ifscCode : context.getResources().getString(R.string.NA),
                                maxLineLength, builder5)
                );

                StringBuilder builder7 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Branch_Code),
                                (transactionItemList.get(DEFAULT_INDEX).branchCode != null )? transactionItemList.get(DEFAULT_INDEX).branchCode : context.getResources().getString(R.string.NA),
                                maxLineLength, builder6)
                );

                StringBuilder builder8 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Branch_Name),
                                (transactionItemList.get(DEFAULT_INDEX).branchName != null ) ? transactionItemList.get(DEFAULT_INDEX).branchName : context.getResources().getString(R.string.NA),
                                maxLineLength, builder7)
                );

                StringBuilder builder9 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Status),
                               ( transactionItemList.get(DEFAULT_INDEX).status != null ) ? transactionItemList.get(DEFAULT_INDEX).status : context.getResources().getString(R.string.NA),
                                maxLineLength, builder8)
                );

                StringBuilder builder10 = AppUtils.newStringBuilder(AppUtils.formatLine(SavingAccountReceiptFragment.this,
                        context.getResources().getString(R.string.Partner_Reference_Id),
                        (transactionItemList.get(DEFAULT_INDEX).referenceId != null ) ? transactionItemList.get(DEFAULT_INDEX).referenceId : context.getResources().getString(R.string.NA),
                        maxLineLength, builder9));

                StringBuilder builder11 = AppUtils.newStringBuilder(
                        AppUtils.formatLine(SavingAccountReceiptFragment.this,
                                context.getResources().getString(R.string.Description),
                                (transactionItemList.get(DEFAULT_INDEX).description != null ) ? transactionItemList.get(DEFAULT_INDEX).description : context.getResources().getString(R.string.NA),
                                maxLineLength, builder10)
                );

                String content = AppUtils.formatLine(SavingAccountReceiptFragment.this,
                        context.getResources().getString(R.string.Date),
                        (transactionItemList.get(DEFAULT_INDEX).dateTime != null ) ? transactionItemList.get(DEFAULT_INDEX).dateTime : context.getResources().getString(R.string.NA),
                        maxLineLength, builder11);

                // The whole field block is sent as one PrintLine with the standard small font.
                PrintLine data = new PrintLine();
                data.text = content;
                data.alignment = 1;
                data.fontSize = 0;
                data.density = 3;

                // These calls fix the printed order, so reordering them reorders the paper
                // receipt.
                AppUtils.addAll(printData, headerPrintData, dateTimePrintData, separator, title);
                AppUtils.addAll(printData, separator, title2, title3,separator);
                printData.add(data);
                printData.add(separator);


                Log.e(tag, "printReceipt: Init");
                // Connecting to the printer and sending the lines is left to the PrinterHelper
                // singleton, which receives the activity context.
                PrinterHelper.getInstance().connectPrinter(context, printData);
            }
        });

        // Closes this receipt dialog first, then builds the share dialog on the stored activity
        // context, not on this fragment's own dialog.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The transaction's mobile number goes to AppUtils.prepareShareDialog with the
                // input field, before the dialog is shown.
                String mobileNo = transactions.get(DEFAULT_INDEX).mobileNumber;
                SavingAccountReceiptFragment fragment = SavingAccountReceiptFragment.this;
                Context dialogContext = fragment.context;
                NestedScrollView scrollView = fragment.billDetailsScroll;

                // Dialog asking for the WhatsApp number to share the receipt with
                View dialogView = LayoutInflater.from(dialogContext).inflate(R.layout.whats_app_call_dialog, null);
                Button shareDialogButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
                Button cancelDialogButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
                TextInputEditText mobileNoInput = (TextInputEditText) dialogView.findViewById(R.id.etShareWhatsAppMobNo);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialogContext);
                dialogBuilder.setView(dialogView);
                // Back presses and outside taps cannot close the dialog, so only the two button
                // listeners end it.
                dialogBuilder.setCancelable(false);
                AlertDialog dialog = dialogBuilder.create();
                AppUtils.prepareShareDialog(0, dialog.getWindow(), mobileNoInput, mobileNo);
                // Showing a dialog on a finishing activity can fail with a bad window token, so in
                // that case it is not shown at all.
                if (!((Activity) dialogContext).isFinishing()) {
                    dialog.show();
                }
                // Attaching listeners after show is fine, because clicks arrive later on the same
                // UI thread. The share listener also receives the details scroll view.
                shareDialogButton.setOnClickListener(new ShareToWhatsAppClickListener(fragment, mobileNoInput, dialog, dialogContext, scrollView));
                cancelDialogButton.setOnClickListener(new CancelClickListener(fragment, dialog));
            }
        });

        // Each field below follows one rule: empty, null, or the text "null" in any letter case
        // shows the NA resource through AppUtils.setTextRes; anything else is shown as it is. The
        // title adds the NA fallback only for null.
        if (transactions != null) {
            title.setText(context.getResources().getString(R.string.Trn_ID_colon) + ((transactions.get(DEFAULT_INDEX).referenceId != null) ? transactions.get(DEFAULT_INDEX).referenceId : context.getResources().getString(R.string.NA)));
            subtitle.setVisibility(View.VISIBLE);
            // equalsIgnoreCase runs only after TextUtils.isEmpty has ruled out null, so the "null"
            // text check cannot throw.
            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).customerName) || transactions.get(DEFAULT_INDEX).customerName.equalsIgnoreCase("null")) {
                AppUtils.setTextRes(context, R.string.NA, customerName);
            }
            else {
                customerName.setText((transactions.get(DEFAULT_INDEX).customerName != null) ? transactions.get(DEFAULT_INDEX).customerName : context.getResources().getString(R.string.NA));
            }

            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).mobileNumber ) || transactions.get(DEFAULT_INDEX).mobileNumber.equalsIgnoreCase("null")) {

                AppUtils.setTextRes(context, R.string.NA, mobileNo);
            }
            else {
                mobileNo.setText((transactions.get(DEFAULT_INDEX).mobileNumber != null) ? (transactions.get(DEFAULT_INDEX).mobileNumber) : (context.getResources().getString(R.string.NA)));
            }

            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).customerId) || transactions.get(DEFAULT_INDEX).customerId.equalsIgnoreCase("null")) {

                AppUtils.setTextRes(context, R.string.NA, customerId);
            }
            else {
                customerId.setText((transactions.get(DEFAULT_INDEX).customerId != null) ? transactions.get(DEFAULT_INDEX).customerId : context.getResources().getString(R.string.NA));
            }

            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).accountNumber) || transactions.get(DEFAULT_INDEX).accountNumber.equalsIgnoreCase("null")) {
                AppUtils.setTextRes(context, R.string.NA, accountNumber);
            }
            else {
                accountNumber.setText((transactions.get(DEFAULT_INDEX).accountNumber != null) ? transactions.get(DEFAULT_INDEX).accountNumber : context.getResources().getString(R.string.NA));
            }


            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).ifscCode ) ||  transactions.get(DEFAULT_INDEX).ifscCode.equalsIgnoreCase("null")) {
                AppUtils.setTextRes(context, R.string.NA, ifscCode);
            }
            else {
                ifscCode.setText((transactions.get(DEFAULT_INDEX).ifscCode != null) ? transactions.get(DEFAULT_INDEX).ifscCode : context.getResources().getString(R.string.NA));
            }

            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).branchCode) || transactions.get(DEFAULT_INDEX).branchCode.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, branchCode);
            }
            else {
                branchCode.setText((transactions.get(DEFAULT_INDEX).branchCode != null) ? transactions.get(DEFAULT_INDEX).branchCode : context.getResources().getString(R.string.NA));
            }

            if(TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).branchName) || transactions.get(DEFAULT_INDEX).branchName.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, branchName);}
            else
            {
                branchName.setText((transactions.get(DEFAULT_INDEX).branchName != null) ? transactions.get(DEFAULT_INDEX).branchName : context.getResources().getString(R.string.NA));
            }


            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).status) || transactions.get(DEFAULT_INDEX).status.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, status);}
            else
            {
                status.setText((transactions.get(DEFAULT_INDEX).status != null) ? transactions.get(DEFAULT_INDEX).status : context.getResources().getString(R.string.NA));

            }


            if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).referenceId) || transactions.get(DEFAULT_INDEX).referenceId.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, partnerReferenceId);}
            else
            {
                partnerReferenceId.setText((transactions.get(DEFAULT_INDEX).referenceId != null) ? transactions.get(DEFAULT_INDEX).referenceId : context.getResources().getString(R.string.NA));
               }


            if ((TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).description)) || transactions.get(DEFAULT_INDEX).description.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, description);}
            else
            {
                description.setText((transactions.get(DEFAULT_INDEX).description != null) ? transactions.get(DEFAULT_INDEX).description : context.getResources().getString(R.string.NA));
               }

           // The full dateTime is shown on screen, unlike the print path, which splits it into two
           // tokens.
           if (TextUtils.isEmpty(transactions.get(DEFAULT_INDEX).dateTime) || transactions.get(DEFAULT_INDEX).dateTime.equalsIgnoreCase("null")){
                AppUtils.setTextRes(context, R.string.NA, date);}
                else
                {
                    date.setText((transactions.get(DEFAULT_INDEX).dateTime != null) ? transactions.get(DEFAULT_INDEX).dateTime : context.getResources().getString(R.string.NA));
                }

        }

        return view;

    }

    /**
     * Only logs. It also runs when the share click calls dismiss() before opening the share
     * dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    /**
     * The window size is set on every start because it is only reachable once the dialog exists.
     * The window is stretched to match its parent both ways and given the slide animation style.
     * getDialog() returns null when the fragment is not shown as a dialog, so the window is then
     * left alone.
     */
    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            final int width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

}
