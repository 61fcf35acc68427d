/*
 * Shows a full-screen dialog receipt for one transaction passed in the fragment arguments, and
 * offers to share it as a PNG image, print it or send it to a WhatsApp number. onCreateView reads
 * the transaction, wires four buttons, then fills the header views and a detail list from it. The
 * print path turns the same fields into 32-column text rows with centerText and alignLeftRight and
 * hands them to PrinterHelper. The share path renders the scrollable receipt into a bitmap with
 * createBitmapFromView. The business name shown and printed comes from the session profile through
 * getBusinessName.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.ReceiptDetailsAdapter;
import app.common.AppUtils;
import app.data.ProfileRepository;
import app.data.DetailItem;
import app.model.PrintLine;
import app.model.ReceiptData;
import app.util.PrinterHelper;
import app.util.ResponseParser;
import app.util.SessionManager;
import androidx.appcompat.app.AlertDialog;

public class FingpayReceiptFragment extends DialogFragment {
    public String tag = PosReceiptFragment.class.getSimpleName();
    public Context context;
    public ArrayList<ContentProviderOperation> printOperations = new ArrayList<ContentProviderOperation>();
    public TextView tranStatusText, statusText, subtitleText, titleText, dateText, timeText, terminalIdText, tranTypeText, amountText, rrnText;
    public FloatingActionButton closeButton, printButton, whatsAppButton, shareButton;
    public RecyclerView billDetailsList;
    public ReceiptDetailsAdapter billDetailsAdapter;
    public ReceiptData transaction;
    public NestedScrollView billDetailsScroll;
    /**
     * Evaluated once at construction while printOperations is still empty, so it starts at 0 and
     * does not follow later changes to the list.
     */
    public int operationCount = printOperations.size();

    /**
     * Passed as the style argument of setStyle; 0 equals DialogFragment.STYLE_NORMAL, so only the
     * theme is changed.
     */
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Renders a view, including parts scrolled out of sight, into a new ARGB_8888 bitmap of the
     * measured size, for use as a shareable image.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        // When either size is 0 or negative the view is not re-measured and keeps its previous
        // measured size; if that is also 0, Bitmap.createBitmap throws.
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        // Laying out at the origin makes the view draw from the bitmap's top-left corner.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Log.e("Bitmap", AppUtils.newBuilder("createBitmapFromView: ").append(view.getMeasuredWidth()).append(" x ").append(view.getMeasuredHeight()).toString());
        Canvas c = new Canvas(bitmap);

        // The background drawable is painted onto the canvas first so the view's content is drawn
        // over it.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(c);
        }
        view.draw(c);
        return bitmap;
    }

    /**
     * Pads text with spaces on both sides to fill length characters and ends it with a newline; an
     * odd gap puts the extra space on the right, e.g. "ABC" at 10 gives 3 spaces, ABC, 4 spaces.
     */
    public final String centerText(String text, int length) {
        int len = text.length();
        if (len < length) {
            int index = 1;
            int setLen = length - len;
            int spaceCount = setLen / 2;
            StringBuffer st = new StringBuffer();
            StringBuffer so = new StringBuffer();
            for (int i = 1; i <= spaceCount; i++) {
                st.append(" ");
            }

            // The right padding takes whatever the left half did not, so left + text + right
            // always totals length.
            setLen = setLen - spaceCount;
            for (int i = index; i <= setLen; i++) {
                so.append(" ");
            }

            text = st.append(text).append(so).toString()+"\n";
        } else {
            // Text already as long as the line or longer is not padded or cut, only given a
            // newline through AppUtils.concat.
            text = AppUtils.concat(text, "\n");
        }
        return text;
    }

    /**
     * Builds one printed row with leftText at the start and rightText at the end, padded to
     * leftRightLength characters plus a newline; e.g. "Amount" (6) and "Rs100" (5) at 32 get 21
     * spaces between them.
     */
    public final String alignLeftRight(String leftText, String rightText, int leftRightLength) {
        int len = leftText.length() + rightText.length();
        String finalText = "";
        // Padding is used only when the two parts total less than leftRightLength - 1 characters;
        // at 31 or more for a width of 32 the else branch is taken.
        if (len < leftRightLength - 1) {
            int setLen = leftRightLength - len;
            StringBuffer st = new StringBuffer();
            for (int i = 1; i <= setLen; i++) {
                st.append(" ");
            }
            finalText = leftText + st + rightText + "\n";
        } else {
            // The two parts are passed to AppUtils.join with newline separators instead of being
            // padded onto one line.
            finalText = AppUtils.join(leftText, "\n", rightText, "\n");
        }
        return finalText;
    }

    /**
     * Returns the business_name value from the stored session profile, or an empty string when
     * there is no profile, the key is absent or reading fails.
     */
    public final String getBusinessName() {
        String businessName = "";
        try {
            // A SessionManager is constructed with the fragment's context before the static
            // getProfile is read; the profile text is then decoded by ResponseParser before JSON
            // parsing.
            new SessionManager(context);
            String sess = SessionManager.getProfile();
            if (sess != null && !sess.isEmpty()) {
                sess = ResponseParser.decode(sess);
                JSONObject jsonObj = new JSONObject(sess);

                if (jsonObj.has("business_name"))
                    businessName = jsonObj.getString("business_name");
            }
        } catch (Exception e) {
            // Any parsing or decoding failure is only logged, and the empty default is returned.
            e.printStackTrace();
        }

        return businessName;
    }


    /**
     * Captures the host activity as context, which the rest of the fragment uses for resources,
     * dialogs and files, and applies the transparent full-screen dialog theme.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        setStyle(NO_FLAGS, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    /**
     * Inflates the receipt layout, reads the transaction, wires the share, close, print and
     * WhatsApp buttons, and fills the views only when a transaction was supplied.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_fingpay_receipt, container, false);
        // The transaction comes from the "Transaction" parcelable argument; without it,
        // transaction stays null and the receipt views are left as inflated.
        Bundle extras = getArguments();
        if (extras != null && extras.containsKey("Transaction")) {
            transaction = extras.getParcelable("Transaction");
        }
        ConstraintLayout content = root.findViewById(R.id.rootReceipt);
        shareButton = root.findViewById(R.id.fabShareReceipt);
        closeButton = root.findViewById(R.id.fabCloseReceipt);
        printButton = root.findViewById(R.id.fabPrintReceipt);
        titleText = root.findViewById(R.id.tvTitle);
        subtitleText = root.findViewById(R.id.tvSubtitle);
        dateText = root.findViewById(R.id.tvDate);
        timeText = root.findViewById(R.id.tvTime);
        TextView merchantIdText = root.findViewById(R.id.tvMID);
        terminalIdText = root.findViewById(R.id.tvTID);
        TextView batchNoText = root.findViewById(R.id.tvBatchNo);
        TextView invoiceNoText = root.findViewById(R.id.tvInvoiceNo);
        tranTypeText = root.findViewById(R.id.tvTranType);
        amountText = root.findViewById(R.id.tvAmount);
        tranStatusText = root.findViewById(R.id.tvTranStatus);
        statusText = root.findViewById(R.id.tvStatus);
        TextView authCodeText = root.findViewById(R.id.tvAuthCode);
        rrnText = root.findViewById(R.id.tvRRNNo);
        billDetailsList = root.findViewById(R.id.rvBillDetails);
        billDetailsScroll = root.findViewById(R.id.nsvBillDetails);
        LinearLayout llReceipt = root.findViewById(R.id.llReceipt);
        whatsAppButton = root.findViewById(R.id.fabShareToWhatsApp);
        // Turning off nested scrolling lets the enclosing NestedScrollView handle scrolling for
        // the bill details list.
        billDetailsList.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is sized to the scroll view's first child, so the whole receipt
                // content is captured, not just the visible part.
                Bitmap bitmap = createBitmapFromView(billDetailsScroll, billDetailsScroll.getChildAt(0).getWidth(), billDetailsScroll.getChildAt(0).getHeight());

                try {
                    // The image is always written to the same name in the external cache
                    // directory, replacing the previous receipt image.
                    File file = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect; the stream is
                        // closed in finally even if compression or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    // Marks the file readable by everyone, not only by the owner.
                    file.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared as the package name plus
                    // ".provider". If it does not match, getUriForFile throws, and the catch below
                    // shows a message.
                    Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.Share_image_via)));
                    // The receipt dialog closes once the share chooser has been started.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the printed receipt as PrintLine objects, each with text already padded
                // to 32 columns, then sends the list to the printer.
                ReceiptData receipt = transaction;
                ArrayList<PrintLine> lines = new ArrayList<>();
                String printHeader = getBusinessName();

                PrintLine first = new PrintLine();
                String printerTag = PrinterHelper.TAG;
                // The business name heads the receipt, centred, and uses a different fontStyle
                // value from every other line.
                first.text = centerText(printHeader, 32);
                first.alignment = 1;
                first.fontStyle = 8;
                first.fontSize = 3;

                PrintLine secondRow = new PrintLine();
                // Date on the left and time on the right of one row, laid out by alignLeftRight.
                secondRow.text = alignLeftRight(receipt.date, receipt.time, 32);
                secondRow.alignment = 1;
                secondRow.fontStyle = 0;
                secondRow.fontSize = 3;

                String printTranType = (receipt.transactionType == null) ? "" : receipt.transactionType;

                PrintLine third = new PrintLine();
                third.text = centerText(printTranType, 32);
                third.alignment = 1;
                third.fontStyle = 0;
                third.fontSize = 3;

                PrintLine fourth = new PrintLine();
                // The same separator PrintLine instance is added to the list several times.
                fourth.text = "------------------------------\n";
                fourth.alignment = 1;
                fourth.fontStyle = 0;
                fourth.fontSize = 3;

                String sixth = "";
                String temp_data = "";
                String temp_data1 = "";

                // Each detail row is appended to the rows printed so far
                StringBuilder rowBuilder = AppUtils.newBuilder("");
                temp_data = context.getResources().getString(R.string.Txn_ID);
                temp_data1 = (receipt.transactionId == null) ? context.getResources().getString(R.string.NA) : receipt.transactionId;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                // Each new builder is seeded with the text so far, so after the seventh call sixth
                // holds every row in order: Txn ID, Comp Code, Card Number, Card Type, Mobile No,
                // TID, RRN, with NA for any null value.
                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.Comp_Code);
                temp_data1 = (receipt.companyCode == null) ? context.getResources().getString(R.string.NA) : receipt.companyCode;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);


                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.Card_Number);
                temp_data1 = (receipt.cardNumber == null) ? context.getResources().getString(R.string.NA) : receipt.cardNumber;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.Card_Type);
                temp_data1 = (receipt.cardType == null) ? context.getResources().getString(R.string.NA) : receipt.cardType;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.Mobile_No);
                temp_data1 = (receipt.mobileNumber == null) ? context.getResources().getString(R.string.NA) : receipt.mobileNumber;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.TID);
                temp_data1 = (receipt.terminalId == null) ? context.getResources().getString(R.string.NA) : receipt.terminalId;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                rowBuilder = AppUtils.newBuilder(sixth);
                temp_data = context.getResources().getString(R.string.RRN);
                temp_data1 = (receipt.rrn == null) ? context.getResources().getString(R.string.NA) : receipt.rrn;
                sixth = AppUtils.appendAligned(FingpayReceiptFragment.this, temp_data, temp_data1, 32, rowBuilder);

                // All seven detail rows are printed as one PrintLine.
                PrintLine fifth = new PrintLine();
                fifth.text = sixth;
                fifth.alignment = 1;
                fifth.fontStyle = 0;
                fifth.fontSize = 3;

                PrintLine seventh = new PrintLine();
                String col1 = context.getResources().getString(R.string.Amount);
                StringBuilder col2Builder = new StringBuilder();
                // The amount row reads the Rs resource followed by the amount, e.g. Rs plus 150.0,
                // right-aligned against the Amount label.
                AppUtils.appendString(context, R.string.Rs, col2Builder);
                String col2 = col2Builder.append(receipt.amount).toString();
                seventh.text = alignLeftRight(col1, col2, 32);
                seventh.alignment = 1;
                seventh.fontStyle = 0;
                seventh.fontSize = 3;
                // Lines are passed in the order header, date/time, separator, transaction type,
                // then separator, detail rows, separator, amount, with a closing separator added
                // last.
                AppUtils.addFour(lines, first, secondRow, fourth, third);
                AppUtils.addFour(lines, fourth, fifth, fourth, seventh);
                lines.add(fourth);
                Log.e(tag,"printReceipt: Init");
                // Printing is handed to the shared PrinterHelper instance with the activity
                // context and the finished lines.
                PrinterHelper.getInstance().connectPrinter(context,lines);
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receipt dialog is dismissed first; the locals below keep the context and the
                // scroll view used to render the image for the follow-up dialog.
                dismiss();
                String mobNo = transaction.mobileNumber;
                Context contextOfDialog = context;
                NestedScrollView receiptViewForImage = billDetailsScroll;
                View dialogView = LayoutInflater.from(contextOfDialog).inflate(R.layout.whats_app_call_dialog, null);
                MaterialButton shareDialogButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
                MaterialButton cancelDialogButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
                TextInputEditText etMobNo = (TextInputEditText) dialogView.findViewById(R.id.etShareWhatsAppMobNo);

                AlertDialog.Builder builder = new AlertDialog.Builder(contextOfDialog);
                builder.setView(dialogView);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                // The number field and dialog window are prepared with the transaction's mobile
                // number before the dialog is shown.
                AppUtils.prepareDialog(0, dialog.getWindow(), etMobNo, mobNo);
                // The context is the host activity from onCreate; the dialog is shown only while
                // that activity is not finishing.
                if (!((Activity) contextOfDialog).isFinishing()) {
                    //show dialog
                    dialog.show();
                }

                // The share listener gets the number field, the dialog and the receipt view, so it
                // can read the number the user entered and render the receipt.
                shareDialogButton.setOnClickListener(new WhatsAppShareListener(FingpayReceiptFragment.this,etMobNo, dialog,contextOfDialog,receiptViewForImage));
                cancelDialogButton.setOnClickListener(new DialogCancelClickListener(FingpayReceiptFragment.this,dialog));
            }
        });
        // Every view below is filled only when a transaction was passed in arguments.
        if (transaction != null) {
            StringBuilder builder = new StringBuilder();
            AppUtils.appendString(context, R.string.Trn_ID_colon, builder);
            String builderString = builder.append(transaction.transactionId).toString();
            // Shows the Trn_ID_colon label followed by the id, or NA alone when the id is null.
            String transactionId = (transaction.transactionId != null) ? builderString : context.getResources().getString(R.string.NA);
            titleText.setText(transactionId);
            subtitleText.setVisibility(View.VISIBLE);
            // The success flag picks matching subtitle, status and approval texts, so all three
            // always agree.
            boolean state = transaction.success;
            if (state) {
                subtitleText.setText(context.getResources().getString(R.string.Your_transaction_was_successful));
                statusText.setText(context.getResources().getString(R.string.Success));
                tranStatusText.setText(context.getResources().getString(R.string.Approved));
            } else {
                subtitleText.setText(context.getResources().getString(R.string.Your_transaction_was_failed));
                statusText.setText(context.getResources().getString(R.string.Fail));
                tranStatusText.setText(context.getResources().getString(R.string.Declined));
            }

            // Date and time are trimmed of surrounding whitespace before display.
            dateText.setText((transaction.date != null) ? transaction.date.trim() : context.getResources().getString(R.string.NA));
            timeText.setText((transaction.time != null) ? transaction.time.trim() : context.getResources().getString(R.string.NA));
            terminalIdText.setText((transaction.terminalId != null) ? transaction.terminalId : context.getResources().getString(R.string.NA));
            tranTypeText.setText((transaction.transactionType != null) ? transaction.transactionType : context.getResources().getString(R.string.NA));
            // The amount is a double shown through Double.toString, e.g. 150 displays as 150.0.
            String amountText1 = Double.toString(transaction.amount);
            amountText.setText((amountText1 != null) ? amountText1 : context.getResources().getString(R.string.NA));

            billDetailsList.setHasFixedSize(true);
            LinearLayoutManager linLay = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            billDetailsList.setLayoutManager(linLay);
            billDetailsList.setItemAnimator(new DefaultItemAnimator());
            // The repository is refreshed before the business name is read from the session
            // profile below.
            ProfileRepository repository = new ProfileRepository(context);
            repository.refresh();
            ArrayList<DetailItem> billDetails = new ArrayList<DetailItem>();
            // The detail list always starts with business name and company code, holds card number
            // and card type only when they are non-null, and ends with mobile number and balance.
            String textData = getBusinessName();
            DetailItem item = new DetailItem();
            item.label = context.getResources().getString(R.string.Business_Name);
            String b = (textData == null) ? context.getResources().getString(R.string.NA) : textData;
            item.value = (b != null) ? b : context.getResources().getString(R.string.NA);

            billDetails.add(item);

            textData = (transaction.companyCode == null) ? context.getResources().getString(R.string.NA) : transaction.companyCode;
            item = new DetailItem();
            item.label = context.getResources().getString(R.string.Comp_Code);
            item.value = (textData != null) ? textData : context.getResources().getString(R.string.NA);
            billDetails.add(item);

            // The card rows are skipped rather than shown as NA when the value is null.
            if (transaction.cardNumber != null) {
                textData = (transaction.cardNumber == null) ? context.getResources().getString(R.string.NA) : transaction.cardNumber;
                item = new DetailItem();
                item.label = context.getResources().getString(R.string.Card_Number);
                item.value = (textData != null) ? textData : context.getResources().getString(R.string.NA);
                billDetails.add(item);
            }
            if (transaction.cardType != null) {
                textData = (transaction.cardType == null) ? context.getResources().getString(R.string.NA) : transaction.cardType;
                item = new DetailItem();
                item.label = context.getResources().getString(R.string.Card_Type);
                item.value = (textData != null) ? textData : context.getResources().getString(R.string.NA);
                billDetails.add(item);
            }
            textData = (transaction.mobileNumber == null) ? context.getResources().getString(R.string.NA) : transaction.mobileNumber;
            item = new DetailItem();
            item.label = context.getResources().getString(R.string.Mobile_No);
            item.value = (textData != null) ? textData : context.getResources().getString(R.string.NA);
            billDetails.add(item);


            // The balance is shown through Double.toString in the same form as the amount.
            textData = Double.toString(transaction.balanceAmount);
            item = new DetailItem();
            item.label = context.getResources().getString(R.string.Balance_Amount);
            item.value = (textData != null) ? textData : context.getResources().getString(R.string.NA);
            billDetails.add(item);

            // The adapter receives the complete list after all rows are added.
            billDetailsAdapter = new ReceiptDetailsAdapter(context, billDetails);
            billDetailsList.setAdapter(billDetailsAdapter);
            StringBuilder rrnBuilder = new StringBuilder();
            AppUtils.appendString(context, R.string.RRN_colon, rrnBuilder);
            String rrnBuilderString = rrnBuilder.append(transaction.rrn).toString();
            // RRN shows the RRN_colon label followed by the value, or NA alone when it is null.
            rrnText.setText(transaction.rrn != null ? rrnBuilderString : context.getResources().getString(R.string.NA));
        }
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the dialog is set, its window is stretched to fill the parent in both directions and given
        // the slide animation.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
