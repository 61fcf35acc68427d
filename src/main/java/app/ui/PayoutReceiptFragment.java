/*
 * Full-screen transparent dialog that shows a payout receipt. onCreateView copies seven string
 * arguments into fields, binds the views, attaches the four button listeners and fills the text
 * views through setView. Share renders the scroll view's content to a PNG under the app's external
 * files folder. Print builds a list of PrintLine rows laid out for a 32-character line with
 * centerText and formatLabelValueRow and passes it to PrinterHelper. WhatsApp dismisses the
 * receipt and opens a dialog asking for the number. The argument fields are shared by setView, the
 * click listeners and printReceipt, so they must be loaded before any of these run.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.data.ProfileRepository;
import app.model.PrintLine;
import app.util.PrinterHelper;

import common.outline.OutlineHelper;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PayoutReceiptFragment extends DialogFragment {

    public String logTag = PayoutReceiptFragment.class.getSimpleName();
    public ArrayList<ContentProviderOperation> contactOperations = new ArrayList<>();
    /**
     * Computed when the instance is created, while contactOperations is still empty, so it starts
     * at 0.
     */
    public int rawContactIndex = contactOperations.size();
    public TextView titleView;
    public TextView subtitleView;
    public FloatingActionButton shareButton, downloadButton, printButton, whatsAppButton;
    public Context context;
    /**
     * These start as empty strings, but Bundle.getString returns null for a missing key, so each
     * may be null after onCreateView; setView and printReceipt check for null.
     */
    public String mobileNo = "", date = "", emailId = "", prnNo = "", amount = "", transNumber = "", status = "";
    public NestedScrollView billDetailsScroll;
    public AppCompatTextView tvCustomerMobile, tvEmailId, tvRrn, tvAmount, tvTxnId, tvStatus, tvDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored as the context; SendOnWhatsApp casts it to Activity, and
        // printReceipt reads it from this field.
        context = getActivity();
        this.setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View receiptView = inflater.inflate(R.layout.fragment_payout_receipt, container, false);
        Bundle bundle = getArguments();
        // With no arguments at all the fields keep their empty defaults and setView shows NA for
        // each.
        if (bundle != null) {
            mobileNo = bundle.getString("strMobileNo");
            date = bundle.getString("strDate");
            emailId = bundle.getString("strEmailId");
            prnNo = bundle.getString("strPrnNo");
            amount = bundle.getString("strAmount");
            transNumber = bundle.getString("strTransactionId");
            status = bundle.getString("strStatus");

        }
        ConstraintLayout parentLayout = receiptView.findViewById(R.id.rootReceipt);
        shareButton = receiptView.findViewById(R.id.fabShareReceipt);
        downloadButton = receiptView.findViewById(R.id.fabDownloadReceipt);
        printButton = receiptView.findViewById(R.id.fabPrintReceipt);
        titleView = receiptView.findViewById(R.id.tvTitle);
        subtitleView = receiptView.findViewById(R.id.tvSubtitle);
        billDetailsScroll = receiptView.findViewById(R.id.nsvBillDetails);
        LinearLayout llReceipt = receiptView.findViewById(R.id.llReceipt);
        tvCustomerMobile = receiptView.findViewById(R.id.tvCustomerMobile);
        tvEmailId = receiptView.findViewById(R.id.tvEmailId);
        tvRrn = receiptView.findViewById(R.id.tvRrn);
        tvAmount = receiptView.findViewById(R.id.tvAmount);
        tvTxnId = receiptView.findViewById(R.id.tvTransactionId);
        tvStatus = receiptView.findViewById(R.id.tvStatus);
        tvDate = receiptView.findViewById(R.id.tvDate);
        whatsAppButton = receiptView.findViewById(R.id.fabShareToWhatsApp);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareId, fileName = "";
                shareId = transNumber;
                // The bitmap is sized to the scroll view's first child, so the whole receipt is
                // captured and not only the part visible on screen.
                Bitmap bitmap = createBitmapFromView(billDetailsScroll, billDetailsScroll.getChildAt(0).getWidth(), billDetailsScroll.getChildAt(0).getHeight());
                try {
                    File mediaStorageDir = null;
                    // The target folder is <external files dir>/<app_name>/Payout Receipt;
                    // getExternalFilesDir can return null when storage is unavailable, and the
                    // exception that follows lands in the catch below.
                    mediaStorageDir = new File(context.getExternalFilesDir(null).getAbsolutePath(), context.getResources().getString(R.string.app_name) + "/" + "Payout Receipt");
                    //check folder is exist or not
                    if (!mediaStorageDir.exists()) {
                        // mkdirs creates both the app-name folder and the Payout Receipt folder
                        // under it when they are missing.
                        mediaStorageDir.mkdirs();
                    }
                    //set filename
                    fileName = "Receipt_" + shareId + "_" + prnNo;
                    File file = new File(mediaStorageDir, fileName + ".png");
                    //again check if that file is exist or not
                    if (file.exists()) file.delete();
                    FileOutputStream out = new FileOutputStream(file);
                    // The finally block closes the stream even if compress or flush throws; that
                    // exception then reaches the outer catch.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // The second argument false makes the file readable by every user, not only
                    // its owner.
                    file.setReadable(true, false);
                    System.out.println("file_download:" + file.getPath().toString());
                    Toast.makeText(context, context.getResources().getString(R.string.File_downloaded_at_space) + file.getPath().toString(), Toast.LENGTH_LONG).show();
                    // The dialog closes only after a successful save; on any failure a toast is
                    // shown and the receipt stays open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    OutlineHelper.showToast(context, R.string.Something_went_wrong_Download_later, context, 1);
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from printReceipt, such as a date with no space in it, is
                    // reported as a printer connection toast.
                    printReceipt(PayoutReceiptFragment.this, mobileNo, date,  emailId, prnNo, amount, transNumber, status);
                } catch (Exception e) {
                    OutlineHelper.showToast(context, R.string.Please_connect_printer, context, 0);
                }
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receipt is dismissed first; SendOnWhatsApp still gets the stored context and
                // billDetailsScroll, which remain referenced by this fragment.
                dismiss();
                String consumerMobileNo = mobileNo;
                SendOnWhatsApp(context, consumerMobileNo, billDetailsScroll);
            }
        });
        // Runs after every view is bound, because setView writes into all of them.
        setView(mobileNo, date, emailId, prnNo, amount, transNumber, status);

        return receiptView;
    }

    /**
     * Fills the title with the transaction id and each detail row with its value. A value that is
     * null, empty or the literal text "null" in any letter case is shown as NA.
     */
    private void setView(String mobileNo, String date, String emailId, String prnNo, String amount, String genTransID, String status) {
        // The title checks only for null, so an empty or "null" id still appears after the label.
        titleView.setText(context.getResources().getString(R.string.Trn_ID_colon) + " " + (genTransID != null ? genTransID : context.getResources().getString(R.string.NA)));
        subtitleView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mobileNo) && !mobileNo.equalsIgnoreCase("null")) {
            tvCustomerMobile.setText(mobileNo);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvCustomerMobile);
        }
        if (!TextUtils.isEmpty(emailId) && !emailId.equalsIgnoreCase("null")) {
            tvEmailId.setText(emailId);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvEmailId);
        }
        if (!TextUtils.isEmpty(prnNo) && !prnNo.equalsIgnoreCase("null")) {
            tvRrn.setText(prnNo);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvRrn);
        }
        if (!TextUtils.isEmpty(amount) && !amount.equalsIgnoreCase("null")) {
            tvAmount.setText(amount);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvAmount);
        }
        if (!TextUtils.isEmpty(genTransID) && !genTransID.equalsIgnoreCase("null")) {
            tvTxnId.setText(genTransID);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvTxnId);
        }
        if (!TextUtils.isEmpty(status) && !status.equalsIgnoreCase("null")) {
            tvStatus.setText(status);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvStatus);
        }
        if (!TextUtils.isEmpty(date) && !date.equalsIgnoreCase("null")) {
            tvDate.setText(date);
        } else {
            OutlineHelper.setTextRes(context, R.string.NA, tvDate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The size is set in onStart, once the dialog's window exists, so the receipt fills
            // the screen; a null dialog is skipped.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(logTag, "onDismiss:");
    }

    /**
     * Builds the printed receipt from the passed values and hands it to PrinterHelper. Every row
     * is padded to 32 characters, which is the line width used throughout.
     */
    public static void printReceipt(PayoutReceiptFragment payoutReceiptFragment, String mobileNo, String date, String email, String rrn, String amount, String genTransID, String status) {
        Context context = payoutReceiptFragment.context;
        ArrayList<PrintLine> printLines = new ArrayList<>();
        // The bank name from the stored profile heads the receipt; when it is null the app name is
        // used instead.
        String bankName = new ProfileRepository(context).getProfile().bankName;
        if (bankName == null) bankName = payoutReceiptFragment.getContext().getString(R.string.app_name);
        PrintLine title = new PrintLine();
        String printerTag = PrinterHelper.TAG;
        title.text = payoutReceiptFragment.centerText(bankName, 32);
        title.alignment = 1;
        title.fontSize = 8;
        title.size = 3;

        PrintLine dateValue = new PrintLine();
        // The date must hold at least one space: its first token goes on the left and its second
        // on the right. For example "A B" gives "A", 30 spaces and "B". With no space, index 1
        // throws, and a null date throws at trim; both reach the print button's catch.
        dateValue.text = payoutReceiptFragment.formatLabelValueRow(date.trim().split(" ")[0], date.trim().split(" ")[1], 32);
        dateValue.alignment = 1;
        dateValue.fontSize = 0;
        dateValue.size = 3;

        PrintLine receiptTitle = new PrintLine();
        receiptTitle.text = payoutReceiptFragment.centerText(context.getResources().getString(R.string.Payout_Receipt), 32);
        receiptTitle.alignment = 1;
        receiptTitle.fontSize = 0;
        receiptTitle.size = 3;

        PrintLine line = new PrintLine();
        // A 30-dash rule that ends with a newline, reused for each separator.
        line.text = "------------------------------\n";
        line.alignment = 1;
        line.fontSize = 0;
        line.size = 3;

        // Missing values are printed as "NA"; the date row is printed as given
        String details = ""
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Customer_Mobile),
                mobileNo != null ? mobileNo : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Customer_Email),
                email != null ? email : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.RRN),
                rrn != null ? rrn : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Amount),
                amount != null ? amount : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Transaction_Id),
                genTransID != null ? genTransID : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Status),
                status != null ? status : context.getResources().getString(R.string.NA), 32)
                + payoutReceiptFragment.formatLabelValueRow(context.getResources().getString(R.string.Date), date, 32);

        PrintLine receiptDetails = new PrintLine();
        receiptDetails.text = details;
        receiptDetails.alignment = 1;
        receiptDetails.fontSize = 0;
        receiptDetails.size = 3;

        // Rows print in this order: title, date, rule, receipt title, rule, details, rule; the
        // same rule object is added three times.
        printLines.add(title);
        printLines.add(dateValue);
        printLines.add(line);
        printLines.add(receiptTitle);
        printLines.add(line);
        printLines.add(receiptDetails);
        printLines.add(line);
        Log.e(payoutReceiptFragment.logTag, "printReceipt: Init");
        PrinterHelper.getInstance().connectPrinter(context, printLines);
    }

    /**
     * Pads the gap between label and value so the row is exactly totalWidth characters. For
     * example "Amount" (6) and "100" (3) at width 32 leave 23 spaces. When the gap would be under
     * 2, for example a label and value totalling 31 characters, they go on two lines instead. A
     * null label or value throws at length().
     */
    public final String formatLabelValueRow(String label, String value, int totalWidth) {
        int medialSpaceLength = totalWidth - (label.length() + value.length());

        if (medialSpaceLength >= 2) {
            StringBuffer spaceBetweenLabelAndValue = new StringBuffer();
            for (int x = 1; x <= medialSpaceLength; x++)
                spaceBetweenLabelAndValue.append(" ");
            return (label + spaceBetweenLabelAndValue + value + "\n");
        } else {
            return (label + "\n" + value + "\n");
        }
    }

    /**
     * Centers text within totalWidth. For example "Bank" (4) at 32 leaves 28 spaces, 14 on each
     * side, while a 5-character text leaves 27, split 13 left and 14 right, so the odd space goes
     * right. Text as long as or longer than the width is returned unchanged with only a newline,
     * never cut.
     */
    public final String centerText(String text, int totalWidth) {
        String result = "";

        int textLength = text.length();

        if (textLength < totalWidth) {
            int totalMedialSpaceLength = (totalWidth - textLength);

            int leftMedialSpaceLength = totalMedialSpaceLength / 2;
            int rightMedialSpaceLength = totalMedialSpaceLength - leftMedialSpaceLength;
            StringBuffer leftMedialSpace = new StringBuffer();
            StringBuffer rightMedialSpace = new StringBuffer();

            for (int x = 1; x <= leftMedialSpaceLength; x++)
                leftMedialSpace.append(" ");
            for (int x = 1; x <= rightMedialSpaceLength; x++)
                rightMedialSpace.append(" ");
            result = leftMedialSpace + text + rightMedialSpace + "\n";
        } else {
            result = text + "\n";
        }
        return result;
    }

    //Sending to WhatsApp
    public void SendOnWhatsApp(Context context, String consumerMobileNo, NestedScrollView rlReceipt) {
        final View view = LayoutInflater.from(context).inflate(R.layout.whats_app_call_dialog, null);
        final MaterialButton btnShareOnWhatsApp = view.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
        final MaterialButton btnCancel = view.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
        final TextInputEditText et_whatsApp_mobNo = view.findViewById(R.id.etShareWhatsAppMobNo);
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(view);
        alert.setCancelable(false);
        final AlertDialog dialog = alert.create();

        OutlineHelper.prefillDialogInput(0, dialog.getWindow(), et_whatsApp_mobNo, consumerMobileNo);

        // The cast requires the context to be an Activity; here it is the one stored from
        // getActivity in onCreate.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        btnShareOnWhatsApp.setOnClickListener(new PayoutShareReceiptClickListener(this, et_whatsApp_mobNo, dialog, context, rlReceipt));
        btnCancel.setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. When both sizes are positive the view is
     * measured at exactly that size; otherwise its current measured size is kept. It is then laid
     * out at the origin and drawn, background first. A measured size of zero makes
     * Bitmap.createBitmap throw, which the share button's catch handles.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }

        //Assign a size and position to the view and all of its descendants
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        //Create the bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        //Create a canvas with the specified bitmap to draw into
        Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);

        //Render this view (and all of its children) to the given Canvas
        Drawable bgDrawable = view.getBackground();
        // A view without a background simply skips this step and draws only its content.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static final int mode = 0;
}
