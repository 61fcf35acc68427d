/*
 * Shows a cash-collection receipt as a full-screen dialog and can send the same data to a printer.
 * onCreate sets the dialog style and the context. onCreateView then reads the argument bundle,
 * picks a shared static list of key/value rows, stamps the current date and time, binds the views
 * and fills them through populateReceiptViews. The four buttons get listeners that each hold this
 * fragment. printReceipt lays the same fields and rows out as 32-column text lines and passes them
 * to PrinterHelper. createBitmapFromView is a static helper that renders any view into a bitmap.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.adapter.CashCollectionTransactionAdapter;
import app.adapter.ReceiptDataAdapter;
import app.data.ProfileRepository;
import app.model.PrintLine;
import app.model.ReceiptDataItem;
import app.util.PrinterHelper;
import app.util.SessionManager;
import in.lorvitor.app.R;

public class CashCollectionReceiptFragment extends DialogFragment {

    public static final int defaultIndex = 0;

    /**
     * Used as the log tag by printReceipt and onDismiss.
     */
    public String tag = CashCollectionReceiptFragment.class.getSimpleName();

    /**
     * Measures the view with EXACTLY specs only when both sizes are positive; otherwise it keeps
     * whatever size an earlier measure pass gave the view. It then lays the view out at the origin
     * and draws its background and then the view onto an ARGB_8888 bitmap of the measured size. A
     * measured size of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap createBitmapFromView(View view,int mWidth, int mHeight) {
        Log.e("Bitmap","createBitmapFromView: " + mWidth + " x " + mHeight );
        if (mWidth > 0 && mHeight > 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY);

            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
               view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Log.e("Bitmap","createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        if(view.getBackground() != null)
            view.getBackground().draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Set from getActivity in onCreate and read by populateReceiptViews and printReceipt, so
     * neither method works before onCreate has run.
     */
    public Context context;

    public MaterialTextView subtitleText;
    public MaterialTextView titleText;
    public MaterialTextView dateText;
    public MaterialTextView timeText;

    public RecyclerView receiptRecycler;
    public ReceiptDataAdapter receiptAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Starts as an empty list, but onCreateView replaces it with one of two shared static lists.
     */
    public ArrayList<ReceiptDataItem> items = new ArrayList<>();

    public MaterialTextView transactionIdText;
    public MaterialTextView categoryText;
    public MaterialTextView billerNameText;
    public MaterialTextView billDateText;

    public NestedScrollView billDetailsScroll;

    public FloatingActionButton printButton;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;

    public FloatingActionButton shareWhatsAppButton;

    /**
     * Each stays "" when its argument key is absent, but becomes null when the key is present with
     * a null value; the receipt and the print both show NA for null.
     */
    public String transactionId = "";
    public String category = "";
    public String billerName = "";
    public String billDate = "";
    public String status = "";
    public String mobileNo = "";
    public String transactionDate = "";
    public String callClue = "";
    /**
     * Filled in onCreateView as "dd-MMM-yyyy HH:mm:ss"; populateReceiptViews splits it on the
     * space into date and time.
     */
    public String currentDateTime = "";

    public ArrayList<ContentProviderOperation> pendingOperations = new ArrayList<>();

    /**
     * Evaluated once at construction, while pendingOperations is still empty, so it is 0 and does
     * not follow later changes to the list.
     */
    public int operationCount = pendingOperations.size();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Must run in onCreate, before the dialog is created, for the transparent full-screen
        // style to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_receipt,container,false);

        // Key names differ in case ("Mobile_No", "Transaction_Date" versus snake_case), and
        // containsKey matches them exactly.
        Bundle mArgs = getArguments();
        if(mArgs != null){
            if(mArgs.containsKey("transaction_id")){
                transactionId = mArgs.getString("transaction_id");
            }
            if(mArgs.containsKey("category")){
                category = mArgs.getString("category");
            }
            if(mArgs.containsKey("biller_name")){
                billerName = mArgs.getString("biller_name");
            }
            if(mArgs.containsKey("bill_date")){
                billDate = mArgs.getString("bill_date");
            }
            if(mArgs.containsKey("status")){
                status = mArgs.getString("status");
            }
            if(mArgs.containsKey("Mobile_No")){
                mobileNo = mArgs.getString("Mobile_No");
            }
            if(mArgs.containsKey("Transaction_Date")){
                transactionDate = mArgs.getString("Transaction_Date");
            }
            if(mArgs.containsKey("call_clue")){
                callClue = mArgs.getString("call_clue");
            }
        }


        // "items" is pointed at a shared static list rather than a copy. Rows added to that list
        // after this point also show in the receipt and the print.
        // The match is case-insensitive. Any other value, including "", selects
        // CashCollectionTransactionAdapter's list.
        if(callClue.equalsIgnoreCase("CashCollectionNewHomeFragment")) {
            items = BillerFormFragment.cachedItems;
        } else {
            items = CashCollectionTransactionAdapter.receiptTransactions;
        }
        try {
            // SimpleDateFormat uses the default locale, so the month abbreviation follows the
            // device language.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat s = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            currentDateTime = s.format(calendar.getTime());
            System.out.println("datetime:"+currentDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        receiptRecycler = view.findViewById(R.id.rvCCReceiptData);
        layoutManager = new LinearLayoutManager(context);
        receiptRecycler.setLayoutManager(layoutManager);

        transactionIdText = view.findViewById(R.id.tvCCReceiptTransactionId);
        categoryText = view.findViewById(R.id.tvCCReceiptCategory);
        billerNameText = view.findViewById(R.id.tvCCReceiptBillerName);
        billDateText = view.findViewById(R.id.tvCCReceiptBillDate);

        ConstraintLayout dialogRootCL = view.findViewById(R.id.rootCCReceipt);

        shareButton = view.findViewById(R.id.fabShareReceipt);
        closeButton = view.findViewById(R.id.fabCloseReceipt);

        shareWhatsAppButton = view.findViewById(R.id.fabShareToWhatsApp);

        printButton = view.findViewById(R.id.fabPrintReceipt);

        billDetailsScroll = view.findViewById(R.id.nsvCCReceiptBillDetails);

        LinearLayout llReceipt = view.findViewById(R.id.llCCReceipt);

        titleText = view.findViewById(R.id.tvTitle);
        subtitleText = view.findViewById(R.id.tvSubtitle);

        dateText = view.findViewById(R.id.tvDate);
        timeText = view.findViewById(R.id.tvTime);

        // Must come after every findViewById above, because it writes into these views and into
        // receiptRecycler.
        populateReceiptViews(transactionId,category,billerName,billDate,currentDateTime);

        // Each listener holds this fragment and reads its public fields and methods when clicked.
        printButton.setOnClickListener(new PrintReceiptListener(this));

        shareButton.setOnClickListener(new ShareReceiptListener(this));

        closeButton.setOnClickListener(new CloseReceiptClickListener(this));

        shareWhatsAppButton.setOnClickListener(new WhatsAppShareClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Runs after the dialog exists, so the window is stretched to match the parent on both
            // axes and gets the slide animation.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    /**
     * Fills every view with NA for null values. Date and time come from splitting on a space:
     * "dd-MMM-yyyy HH:mm:ss" gives the date part and the time part. The string needs at least one
     * space, or index 1 throws ArrayIndexOutOfBoundsException.
     */
    public final void populateReceiptViews(String transactionId, String category, String billerName,
                                      String billerDate,String mCurrentDateTime) {
        titleText.setText(context.getResources().getString(R.string.Trn_ID_colon)+" "+(transactionId != null ? transactionId : context.getResources().getString(R.string.NA)));
        subtitleText.setVisibility(View.VISIBLE);
        dateText.setText(mCurrentDateTime.trim().split(" ")[0]);
        timeText.setText(mCurrentDateTime.trim().split(" ")[1]);

        transactionIdText.setText((transactionId == null ? context.getResources().getString(R.string.NA) : transactionId));
        categoryText.setText((category == null ? context.getResources().getString(R.string.NA) : category));
        billerNameText.setText((billerName == null ? context.getResources().getString(R.string.NA) : billerName));
        billDateText.setText((billerDate == null ? context.getResources().getString(R.string.NA) : billerDate));

        // Builds a new adapter over the shared items list on every call rather than updating an
        // existing one.
        receiptAdapter = new ReceiptDataAdapter(context,items);
        receiptRecycler.setAdapter(receiptAdapter);
        receiptAdapter.notifyDataSetChanged();
    }

    // Centers the text within the given width and ends the line.
    public final String padCenter(String str, int length) {
        String resultStr = "";
        // Example: "ABC" at length 10 gives diff 7, with 3 spaces before and 4 after (the odd
        // space goes right), so the line is 10 characters plus a newline. Text at or over the
        // length is returned whole, not cut, plus a newline.
        if (str.length() < length) {
            int diff = length - str.length();
            int AllSpaces = diff / 2;
            int preceedingSpaces = 0;
            int followingSpaces = 0;
            while (preceedingSpaces < AllSpaces) {
                preceedingSpaces++;
                resultStr = resultStr + " ";
            }
            resultStr += str;
            while (followingSpaces < (diff - AllSpaces)) {
                followingSpaces++;
                resultStr = resultStr + " ";
            }
            return resultStr+"\n";
        } else {
            return str + "\n";
        }
    }

    // Puts the left and right text on one line of the given width, or on two lines if they don't fit.
    public final String padLine(String leftText, String rightText, int length) {
        String resultStr = "";
        // Example: "Status" (6) and "SUCCESS" (7) at 32 give diff 19, filled with 19 spaces for a
        // 32-character line. With a diff below 2 (including negative), the right text moves to its
        // own line.
        int diff = length - (leftText.length() + rightText.length());
        if (diff >= 2) {
            int followingSpaces = 0;
            while (followingSpaces < diff) {
                followingSpaces++;
                resultStr = resultStr + " ";
            }
            return leftText + resultStr + rightText+"\n";
        } else {
            return leftText + "\n" +rightText+"\n";
        }
    }


    /**
     * These parameters shadow the fields of the same names. Here callClue is read as a "date time"
     * string: when it is non-null it must contain a space, or the split throws.
     */
    public final void printReceipt(String transactionId, String category, String billerName,
                              String billerDate,String status,String callClue){

        new SessionManager(context);
        SessionManager.getUserData();
        // The header uses the profile's business name and falls back to the app name when that is
        // null.
        String name = new ProfileRepository(context).getProfile().bus_name;
        System.out.println("name:"+name);
        ArrayList<PrintLine> receipt = new ArrayList<>();
         if(name != null){
         }else{
             name = getContext().getString(R.string.app_name);
         }
        PrintLine title = new PrintLine();
        title.text = padCenter(name,32);
        title.printable = 1;
        // Only the title line gets alignment 8; every other line uses 0, and all of them use font
        // size 3.
        title.alignment = 8;
        title.fontSize = 3;

        PrintLine sTitle = new PrintLine();
        sTitle.text = padCenter(context.getResources().getString(R.string.Cash_Collection),32);
        sTitle.printable = 1;
        sTitle.alignment = 0;
        sTitle.fontSize = 3;

        PrintLine lineSeparator = new PrintLine();
        // The separator is 30 dashes, two short of the 32-column width used for padding.
        lineSeparator.text = "------------------------------\n";
        lineSeparator.printable = 1;
        lineSeparator.alignment = 0;
        lineSeparator.fontSize = 3;

        // All detail rows are joined into one string for a single PrintLine; each padLine result
        // already ends in a newline.
        String details = "";
        details += padLine(context.getResources().getString(R.string.Transaction_Id),
                transactionId != null ? transactionId : context.getResources().getString(R.string.NA),32);
        details += padLine(context.getResources().getString(R.string.Category),
                category != null ? category : context.getResources().getString(R.string.NA),32);
        details += padLine(context.getResources().getString(R.string.Biller_Name),
                billerName != null ? billerName : context.getResources().getString(R.string.NA),32);
        details += padLine(context.getResources().getString(R.string.Bill_Date),
                billerDate != null ? billerDate : context.getResources().getString(R.string.NA),32);
        details += padLine(context.getResources().getString(R.string.Status),
                status != null ? status : context.getResources().getString(R.string.NA),32);


        // Appends every shared row after the fixed fields. A null value prints as NA, but the key
        // is passed as is.
        for(int i = 0 ; i < items.size() ; i++){
            details += padLine(items.get(i).key,
                    items.get(i).value != null ? items.get(i).value : context.getResources().getString(R.string.NA),32);
        }

        PrintLine detailsText = new PrintLine();
        detailsText.text = details;
        detailsText.printable = 1;
        detailsText.alignment = 0;
        detailsText.fontSize = 3;

        // Print order: title, optional date/time line, separator, subtitle, separator, details,
        // then two closing separators.
        receipt.add(title);
        if(callClue != null){
            PrintLine dateTitle = new PrintLine();
            String date = callClue.trim().split(" ")[0];
            String time = callClue.trim().split(" ")[1];
            dateTitle.text = padLine(date,time,32);
            dateTitle.printable = 1;
            dateTitle.alignment = 0;
            dateTitle.fontSize = 3;
            receipt.add(dateTitle);
        }
        receipt.add(lineSeparator);
        receipt.add(sTitle);
        receipt.add(lineSeparator);
        receipt.add(detailsText);
        receipt.add(lineSeparator);
        receipt.add(lineSeparator);

        Log.e(tag,"printReceipt: Init");
        // The whole line list goes to the PrinterHelper singleton together with the context.
        PrinterHelper.getInstance().connectPrinter(context, receipt);

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag,"onDismiss:");
    }
}
