/*
 * Shows a full-screen receipt for an OTT subscription payment and can send the same details to a
 * printer as formatted text lines. The fields are filled from the fragment arguments in
 * onCreateView, stamped with the current date and time, and written into the text views by
 * bindReceiptViews. The print, share, close and WhatsApp buttons each get a listener object that
 * receives this fragment. printReceipt builds a list of PrintLine objects with centerText and
 * formatLine at a width of 32 characters and hands it to PrinterHelper. createBitmapFromView turns
 * a view into a bitmap by measuring, laying out and drawing it onto a canvas.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.data.ProfileRepository;
import app.model.PrintLine;
import app.util.PrinterHelper;
import app.util.SessionManager;
import common.util.AppUtils;
import in.lorvitor.app.R;

public class OttReceiptDialogFragment extends DialogFragment {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    public Context activity;
    public String tag;
    public String transactionDate;
    public String transactionId;
    public MaterialTextView titleText;
    public MaterialTextView subtitleText;
    public MaterialTextView transactionIdText;
    public MaterialTextView rupeeText;
    public MaterialTextView operatorText;
    public MaterialTextView mobileText;
    public MaterialTextView amountText;
    public MaterialTextView emailText;
    public MaterialTextView dateText;
    public MaterialTextView timeText;
    public MaterialTextView planText;
    public String status;
    public String mobileNumber;
    public String operator;
    public String dateTime;
    public String amount;
    public FloatingActionButton printButton;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton whatsAppButton;
    public NestedScrollView billDetailsScroll;
    public String plan;
    public String emailId;
    public ArrayList<ContentProviderOperation> operations;
    public int operationCount;

    /**
     * Every string field starts as an empty string, so a value not supplied in the arguments shows
     * as empty rather than as the NA text; bindReceiptViews uses NA only for null.
     */
    public OttReceiptDialogFragment() {
        this.tag = OttReceiptDialogFragment.class.getSimpleName();
        this.transactionId = "";
        this.status = "";
        this.mobileNumber = "";
        this.transactionDate = "";
        this.operator = "";
        this.plan = "";
        this.dateTime = "";
        this.amount = "";
        this.emailId = "";
        this.operations = new ArrayList<>();
        // operationCount is taken from the list created on the line above, so it starts at 0.
        this.operationCount = this.operations.size();
    }

    /**
     * When width and height are both positive, the view is measured to exactly that size.
     * Otherwise the measured size from an earlier pass is used, and it must be non-zero because
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so any area that neither the background nor the view
        // draws stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Log.e("Bitmap", AppUtils.builderOf("createBitmapFromView: ").append(view.getMeasuredWidth()).append(" x ")
                .append(view.getMeasuredHeight()).toString());
        Canvas canvas = new Canvas(bitmap);
        // The background is drawn onto the canvas first, and the view is drawn over it.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    // Pads the text with spaces on both sides so it sits in the middle of the given width
    public final String centerText(String text, int width) {
        // Text as long as the width or longer is not padded; it is returned with a newline added
        // through AppUtils.withSuffix.
        if (text.length() >= width) {
            return AppUtils.withSuffix(text, "\n");
        }
        // The odd space goes on the right: for "ABC" at width 32 the gap is 29, giving 14 spaces
        // on the left and 15 on the right, 32 characters before the newline.
        int leftPadding = (width - text.length()) / 2;
        int rightPadding = (width - text.length()) - leftPadding;
        StringBuffer left = new StringBuffer();
        StringBuffer right = new StringBuffer();
        for (int i2 = 1; i2 <= leftPadding; i2++) {
            left.append(" ");
        }
        for (int i3 = 1; i3 <= rightPadding; i3++) {
            right.append(" ");
        }
        return left + text + right + "\n";
    }

    // Puts label and value on one line of the given width, or on two lines when they do not fit
    public final String formatLine(String label, String value, int width) {
        // padding is the gap left between label and value; for "Amount" and "100" at width 32 it
        // is 32 - 9 = 23 spaces on one line. Below 2, including negative values when the pair is
        // longer than the width, label and value go on separate lines through AppUtils.joinLines.
        int padding = width - (label.length() + value.length());
        if (padding < 2) {
            return AppUtils.joinLines(label, "\n", value, "\n");
        }
        StringBuffer spaces = new StringBuffer();
        for (int i2 = 1; i2 <= padding; i2++) {
            spaces.append(" ");
        }
        return label + spaces + value + "\n";
    }

    public final void printReceipt(String transactionId, String operator, String mobileNumber, String amount, String status, String datatime, String emailId, String planText) {
        // A SessionManager is constructed with the activity, and its static init is then called
        // before the profile is read.
        new SessionManager(activity);
        SessionManager.init();
        // The receipt header uses the profile name, or the app_name string when that name is null.
        String receiver = new ProfileRepository(activity).getProfile().name;
        System.out.println("name:" + receiver);
        ArrayList<PrintLine> printLineList = new ArrayList<>();
        if (receiver == null) {
            receiver = getContext().getString(com.razorpay.R.string.app_name);
        }
        PrintLine line = new PrintLine();
        String printerTag = PrinterHelper.TAG;
        // Every line is laid out for a width of 32 characters; the header line uses font size 8,
        // and all other lines use 0.
        line.text = centerText(receiver, 32);
        line.printable = 1;
        line.fontSize = 8;
        line.alignment = 3;
        PrintLine line4 = new PrintLine();
        line4.text = centerText(activity.getResources().getString(R.string.Ott_subscription), 32);
        line4.printable = 1;
        line4.fontSize = 0;
        line4.alignment = 3;
        PrintLine line5 = new PrintLine();
        // This one separator object is added to the list several times, so changing its fields
        // changes every separator on the receipt.
        line5.text = "------------------------------\n";
        line5.printable = 1;
        line5.fontSize = 0;
        line5.alignment = 3;
        // Each detail row is one formatLine result, with NA replacing a null value. All seven rows
        // are joined into one string, which becomes a single PrintLine.
        String linesForPrint = AppUtils.builderOf(AppUtils.builderOf(AppUtils.builderOf(AppUtils.builderOf(AppUtils.builderOf(AppUtils.builderOf(AppUtils.builderOf("")
                .append(formatLine(activity.getResources().getString(R.string.Transaction_Id), transactionId != null ? transactionId : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Operator), operator != null ? operator : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Plan), planText != null ? planText : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Amount), amount != null ? amount : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Mobile_Number), mobileNumber != null ? mobileNumber : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Email_Id), emailId != null ? emailId : activity.getResources().getString(R.string.NA), 32)).toString())
                .append(formatLine(activity.getResources().getString(R.string.Status), status != null ? status : activity.getResources().getString(R.string.NA), 32)).toString();
        PrintLine line7 = new PrintLine();
        line7.text = linesForPrint;
        line7.printable = 1;
        line7.fontSize = 0;
        line7.alignment = 3;
        printLineList.add(line);
        // The date and time row is added right after the header, and only when datatime is not
        // null. datatime must then contain a space, since the text before the first space becomes
        // the label and the next token the value, as with the dd-MMM-yyyy HH:mm:ss stamp.
        if (datatime != null) {
            PrintLine line8 = new PrintLine();
            line8.text = formatLine(datatime.trim().split(" ")[0], datatime.trim().split(" ")[1], 32);
            line8.printable = 1;
            line8.fontSize = 0;
            line8.alignment = 3;
            printLineList.add(line8);
        }
        // After the header and the optional date row, the separator, title, separator and detail
        // block are passed to AppUtils.addItems. Two more separators then close the receipt before
        // the whole list goes to PrinterHelper.
        AppUtils.addItems(printLineList, line5, line4, line5, line7);
        printLineList.add(line5);
        printLineList.add(line5);
        Log.e(tag, "printReceipt: Init");
        PrinterHelper.getInstance().connectPrinter(activity, printLineList);
    }

    public final void bindReceiptViews(String transactionId, String mobileNumber, String amount, String dateTime, String operator, String emailId, String plan) {
        TextView idView;
        String idValue;
        TextView titleView = this.titleText;
        StringBuilder sb = new StringBuilder();
        // The title is the Trn_ID_colon label joined with the transaction id, or with NA when the
        // id is null.
        titleView.setText(AppUtils.appendLabel(activity, R.string.Trn_ID_colon, sb, transactionId != null ? transactionId : activity.getResources().getString(R.string.NA)));
        this.subtitleText.setVisibility(View.VISIBLE);
        // dateTime is split at its space: the dd-MMM-yyyy part goes to the date view and the
        // HH:mm:ss part to the time view.
        this.dateText.setText(dateTime.trim().split(" ")[0]);
        this.timeText.setText(dateTime.trim().split(" ")[1]);
        MaterialTextView transactionIdView = this.transactionIdText;
        if (transactionId != null) {
            idView = transactionIdView;
            idValue = transactionId;
        } else {
            idView = transactionIdView;
            idValue = activity.getResources().getString(R.string.NA);
        }
        idView.setText(idValue);
        this.operatorText.setText(operator != null ? operator : activity.getResources().getString(R.string.NA));
        this.mobileText.setText(mobileNumber != null ? mobileNumber : activity.getResources().getString(R.string.NA));
        this.amountText.setText(amount != null ? amount : activity.getResources().getString(R.string.NA));
        this.emailText.setText(emailId != null ? emailId : activity.getResources().getString(R.string.NA));
        this.planText.setText(plan != null ? plan : activity.getResources().getString(R.string.NA));
        this.rupeeText.setText(getText(R.string.rupee));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activity is captured here, before onCreateView runs, because bindReceiptViews and
        // printReceipt read resources through it.
        this.activity = getActivity();
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ott_subscription_receipt, viewGroup, false);
        Bundle arguments = getArguments();
        // Only keys present in the arguments replace the empty defaults. A key stored with a null
        // value sets the field to null, which bindReceiptViews then shows as NA.
        if (arguments != null) {
            if (arguments.containsKey("strTransactionDate")) {
                this.transactionDate = arguments.getString("strTransactionDate");
            }
            if (arguments.containsKey("strTransactionId")) {
                this.transactionId = arguments.getString("strTransactionId");
            }
            if (arguments.containsKey("strOperator")) {
                this.operator = arguments.getString("strOperator");
            }
            if (arguments.containsKey("strAmount")) {
                this.amount = arguments.getString("strAmount");
            }
            if (arguments.containsKey("strMobileNo")) {
                this.mobileNumber = arguments.getString("strMobileNo");
            }
            if (arguments.containsKey("strStatus")) {
                this.status = arguments.getString("strStatus");
            }
            if (arguments.containsKey("strEmailId")) {
                this.emailId = arguments.getString("strEmailId");
            }
            if (arguments.containsKey("strPlan")) {
                this.plan = arguments.getString("strPlan");

            }
        }
        try {
            // The date and time shown are the current clock time in the default locale, not
            // transactionDate, and the single space in the pattern is what bindReceiptViews splits
            // on. If formatting throws, dateTime stays an empty string.
            this.dateTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
            System.out.println("datetime:" + this.dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.transactionIdText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptTransactionId);
        this.rupeeText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptRupee);
        this.operatorText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptOperator);
        this.mobileText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptMobileNumber);
        this.amountText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptAmount);
        this.emailText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptEmail);
        this.planText = (MaterialTextView) view.findViewById(R.id.tvOTTSubscriptionReceiptPlan);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.rootOTTSubscriptionReceipt);
        this.shareButton = (FloatingActionButton) view.findViewById(R.id.fabShareReceipt);
        this.closeButton = (FloatingActionButton) view.findViewById(R.id.fabCloseReceipt);
        this.whatsAppButton = (FloatingActionButton) view.findViewById(R.id.fabShareToWhatsApp);
        this.printButton = (FloatingActionButton) view.findViewById(R.id.fabPrintReceipt);
        this.billDetailsScroll = (NestedScrollView) view.findViewById(R.id.nsvOTTSubscriptionReceiptBillDetails);
        LinearLayout receiptLayout = (LinearLayout) view.findViewById(R.id.llOTTSubscriptionReceipt);
        this.titleText = (MaterialTextView) view.findViewById(R.id.tvTitle);
        this.subtitleText = (MaterialTextView) view.findViewById(R.id.tvSubtitle);
        this.dateText = (MaterialTextView) view.findViewById(R.id.tvDate);
        this.timeText = (MaterialTextView) view.findViewById(R.id.tvTime);
        // Every view must be found before this call, since bindReceiptViews writes into each of
        // them.
        bindReceiptViews(this.transactionId, this.mobileNumber, this.amount, this.dateTime, this.operator, this.emailId, this.plan);

        this.printButton.setOnClickListener(new PrintClickListener(this));
        this.shareButton.setOnClickListener(new ShareReceiptClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        this.whatsAppButton.setOnClickListener(new OttShareWhatsAppClickListener(this));
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Log.e(this.tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog, so the window is sized
        // only when a dialog exists. -1 for both sizes is MATCH_PARENT, which makes the dialog
        // fill the screen.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
