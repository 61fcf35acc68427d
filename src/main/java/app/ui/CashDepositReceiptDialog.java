/*
 * Shows a full-screen receipt for the cash deposit passed in the "Transaction" argument, and lets
 * the user share it as an image, print it, or send it to a WhatsApp contact. onCreateView binds
 * the transaction to the header views and to a detail list in a RecyclerView. The share and
 * WhatsApp paths render the content of the scroll view into a bitmap. The print path builds
 * 32-column text rows with padLine and centerText and hands them to PrinterHelper. The context
 * field is set from the host activity in onCreate and is used by every click handler.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import app.adapter.ReceiptDetailsAdapter;
import app.data.ProfileRepository;
import app.data.DetailItem;
import app.model.PrintLine;
import app.model.Transaction;
import app.util.PrinterHelper;
import app.util.ResponseParser;
import app.util.SessionManager;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class CashDepositReceiptDialog extends DialogFragment {
    public static final int DEFAULT_MODE = 0;
    public FloatingActionButton shareButton;
    public FloatingActionButton closeButton;
    public FloatingActionButton printButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView dateView;
    public TextView timeView;
    public TextView amountView;
    public TextView statusView;
    public ReceiptDetailsAdapter detailAdapter;
    public RecyclerView billRecyclerView;
    public FloatingActionButton whatsAppButton;
    public TextView tranTypeView;
    public TextView tranStatusView;
    public TextView rrnView;

    public String tag = CashDepositReceiptDialog.class.getSimpleName();
    public NestedScrollView scrollView;
    public Transaction transaction;
    /**
     * Set from getActivity() in onCreate; the WhatsApp handler casts it to Activity, so the dialog
     * must be hosted by an activity.
     */
    public Context context;
    public ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    public int operationCount = operations.size();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        setStyle(STYLE_NORMAL,
                R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cash_deposit_receipt,
                container,
                false);

        // Without the "Transaction" argument, transaction stays null and the binding block below
        // is skipped. The print and WhatsApp handlers still read transaction fields, so callers
        // must supply it.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("Transaction")) {
            transaction = bundle.getParcelable("Transaction");
        }

        ConstraintLayout rootReceipt = (ConstraintLayout) view.findViewById(R.id.rootReceipt);
        shareButton = (FloatingActionButton) view.findViewById(R.id.fabShareReceipt);
        closeButton = (FloatingActionButton) view.findViewById(R.id.fabCloseReceipt);
        printButton = (FloatingActionButton) view.findViewById(R.id.fabPrintReceipt);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        dateView = (TextView) view.findViewById(R.id.tvDate);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        TextView mobileNoView = (TextView) view.findViewById(R.id.tvMID);
        TextView vpaView = (TextView) view.findViewById(R.id.tvTID);
        TextView batchNoView = (TextView) view.findViewById(R.id.tvBatchNo);
        TextView invoiceNoView = (TextView) view.findViewById(R.id.tvInvoiceNo);
        tranTypeView = (TextView) view.findViewById(R.id.tvTranType);
        amountView = (TextView) view.findViewById(R.id.tvAmount);
        tranStatusView = (TextView) view.findViewById(R.id.tvTranStatus);
        statusView = (TextView) view.findViewById(R.id.tvStatus);
        TextView authCodeView = (TextView) view.findViewById(R.id.tvAuthCode);
        rrnView = (TextView) view.findViewById(R.id.tvRRNNo);
        whatsAppButton = (FloatingActionButton) view.findViewById(R.id.fabShareToWhatsApp);
        billRecyclerView = (RecyclerView) view.findViewById(R.id.rvBillDetails);
        scrollView = (NestedScrollView) view.findViewById(R.id.nsvBillDetails);
        LinearLayout receiptLayout = (LinearLayout) view.findViewById(R.id.llReceipt);
        // Scrolling is left to the enclosing NestedScrollView, whose first child holds the whole
        // receipt that the share path captures.
        billRecyclerView.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {

                // The bitmap is sized from the scroll view's first child, which is the full
                // receipt content and not just the part on screen.
                Bitmap bitmap = createBitmapFromView(scrollView,
                        scrollView.getChildAt(0).getWidth(),
                        scrollView.getChildAt(0).getHeight()
                );

                try {
                    // Quality 0 - 100
                    File file = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream fileOutputStream = null;
                    fileOutputStream = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws.
                        fileOutputStream.close();
                    }
                    // The file is exposed through FileProvider under the authority of the package
                    // name plus ".provider", which must match a provider declared for this app.
                    file.setReadable(true, false);
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri fileUri = FileProvider.getUriForFile(context,
                            context.getPackageName() + ".provider",
                            file);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent,
                            context.getResources().getString(R.string.Share_image_via)));
                    // The receipt closes once the chooser has been started.
                    dismiss();

                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any failure in writing the file or building the intent shows a short toast
                    // and leaves the dialog open.
                    Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String businessName = "";
                // The business name is read from the stored profile JSON after
                // ResponseParser.decode. Missing profile data, a missing key or a parse failure
                // leaves it empty, so the header prints as a blank centred line.
                try {

                    SessionManager sessionManager = new SessionManager(context);
                    String profileResponse = SessionManager.getProfileData();
                    if(profileResponse != null && !profileResponse.isEmpty()) {
                        profileResponse = ResponseParser.decode(profileResponse);
                        JSONObject root = new JSONObject(profileResponse);
                        if (root.has("business_name")) {
                            businessName = root.getString("business_name");
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                ArrayList<PrintLine> printLines = new ArrayList<>();
                String printerTag = PrinterHelper.TAG;

                PrintLine shopName = new PrintLine();
                // centerText pads the name to 32 columns: a 12-character name gets 10 spaces
                // before and 10 after.
                shopName.text = centerText(businessName, 32);
                shopName.lineFeed = 1;
                shopName.alignment = 8;
                shopName.fontSize = 3;

                String dateTime = transaction.dateTime;
                // dateTime must hold a space between date and time; with no space,
                // dateTimeArray[1] throws ArrayIndexOutOfBoundsException.
                String[] dateTimeArray = dateTime.split(" ");
                String date = dateTimeArray[0];
                String time = dateTimeArray[1];
                PrintLine dateTimeLine = new PrintLine();
                dateTimeLine.text = padLine(date, time, 32);
                dateTimeLine.lineFeed = 1;
                dateTimeLine.alignment = 0;
                dateTimeLine.fontSize = 3;

                String title = context.getResources().getString(R.string.CASH_DEPOSIT);
                PrintLine titleLine = new PrintLine();
                titleLine.text = centerText(title, 32);
                titleLine.lineFeed = 1;
                titleLine.alignment = 0;
                titleLine.fontSize = 3;

                PrintLine separator = new PrintLine();
                // Thirty dashes and a newline. This one object is reused for every separator in
                // the layout.
                separator.text = "------------------------------\n";
                separator.lineFeed = 1;
                separator.alignment = 0;
                separator.fontSize = 3;

                // Each detail row is a label and a value joined by padLine, and all rows are
                // concatenated into one PrintLine. A null value prints the NA string.
                String details = "";

                String textLabel = context.getResources().getString(R.string.Txn_ID);
                String textAmount = transaction.txnId;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                // A 6-character label and a 10-character value on 32 columns get 16 spaces between
                // them.
                details += padLine(textLabel, textAmount, 32);

                textLabel = context.getResources().getString(R.string.Bank_Name);
                textAmount = transaction.bankName;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                details += padLine(textLabel, textAmount, 32);

                textLabel = context.getResources().getString(R.string.Account_Number);
                textAmount = transaction.accountNumber;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                details += padLine(textLabel, textAmount, 32);

                textLabel = context.getResources().getString(R.string.Beneficiary_Name);
                textAmount = transaction.beneficiaryName;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                details += padLine(textLabel, textAmount, 32);

                textLabel = context.getResources().getString(R.string.Mobile_No);
                textAmount = transaction.mobileNumber;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                details += padLine(textLabel, textAmount, 32);

                textLabel = context.getResources().getString(R.string.Bank_RRN);
                textAmount = transaction.rrn;
                if (textAmount == null) {
                    textAmount = context.getResources().getString(R.string.NA);
                }
                details += padLine(textLabel, textAmount, 32);

                PrintLine serviceName = new PrintLine();
                serviceName.text = details;
                serviceName.lineFeed = 1;
                serviceName.alignment = 0;
                serviceName.fontSize = 3;

                PrintLine totalLine = new PrintLine();
                textLabel = context.getResources().getString(R.string.Deposit_Amount);
                StringBuilder amountBuilder = new StringBuilder();
                AppUtils.appendString(context, R.string.Rs, amountBuilder);
                // The amount follows the Rs resource string in Java's default number form, so 500
                // prints as 500.0.
                textAmount = amountBuilder.append(transaction.amount).toString();
                totalLine.text = padLine(textLabel, textAmount, 32);
                totalLine.lineFeed = 1;
                totalLine.alignment = 0;
                totalLine.fontSize = 3;

                // The lines are passed in print order: shop name, date/time, separator, title,
                // separator, details, separator, total, then a closing separator.
                AppUtils.addFour(printLines, shopName, dateTimeLine, separator, titleLine);
                AppUtils.addFour(printLines, separator, serviceName, separator, totalLine);
                printLines.add(separator);

                Log.e(tag, "printReceipt: Init");
                // The context and lines go to the shared PrinterHelper instance, which handles
                // connecting and printing.
                PrinterHelper.getInstance().connectPrinter(context, printLines);

            }
        });

        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receipt is dismissed first. The contact dialog is then built from context,
                // and scrollView is still handed to the share listener for rendering.
                dismiss();
                String contact = transaction.mobileNumber;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View dialogView = layoutInflater.inflate(R.layout.whats_app_call_dialog, null);
                Button shareButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
                Button cancelButton = (MaterialButton) dialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
                TextInputEditText contactEditText = (TextInputEditText) dialogView.findViewById(R.id.etShareWhatsAppMobNo);
                builder.setView(dialogView);
                builder.setCancelable(false);
                AlertDialog whatsappDialog = builder.create();
                // The contact field is prepared with the transaction's mobile number, which may be
                // null.
                AppUtils.prepareDialogInput(0,
                        whatsappDialog.getWindow(),
                        contactEditText,
                        contact
                );

                // A dialog shown on a finishing activity can fail with a window error, so it is
                // shown only while the activity is still running.
                if(!((Activity) context).isFinishing()) {
                    whatsappDialog.show();
                }

                // The share listener receives the typed contact, the dialog to close, and the
                // scroll view to render as the image.
                shareButton.setOnClickListener(new CashDepositShareReceiptClickListener(CashDepositReceiptDialog.this,
                        contactEditText,
                        whatsappDialog,
                        context,
                        scrollView
                ));

                cancelButton.setOnClickListener(new CancelClickListener(CashDepositReceiptDialog.this,
                        whatsappDialog
                ));
            }
        });

        if (transaction != null) {

            StringBuilder titleBuilder = new StringBuilder();
            AppUtils.appendString(context, R.string.Trn_ID_colon, titleBuilder);
            AppUtils.appendAndSetText(titleBuilder, transaction.txnId, titleView);
            subtitleView.setVisibility(View.VISIBLE);
            // The status is compared with "successful" ignoring case, so it must not be null. Any
            // other status appears as is in both status views and after the
            // Your_transaction_was_space text.
            if (transaction.status.equalsIgnoreCase("successful")) {
                subtitleView.setText(context.getResources().getString(R.string.Your_transaction_was_successful));
                statusView.setText(transaction.status);
                tranStatusView.setText(context.getResources().getString(R.string.Approved));
            } else {
                StringBuilder subtitleBuilder = new StringBuilder();
                AppUtils.appendString(context, R.string.Your_transaction_was_space, subtitleBuilder);
                AppUtils.appendAndSetText(subtitleBuilder, transaction.status, subtitleView);
                statusView.setText(transaction.status);
                tranStatusView.setText(transaction.status);
            }

            // The same date/time split as the print path, so dateTime must contain a space here
            // too.
            String dateTime = transaction.dateTime;
            String[] dateTimeArray = dateTime.split(" ");
            String date = dateTimeArray[0];
            String time = dateTimeArray[1];

            dateView.setText(date.trim());
            timeView.setText(time.trim());
            tranTypeView.setText(context.getResources().getString(R.string.CASH_DEPOSIT));
            // Shown with Double.toString, for example 500.0, without the currency prefix that the
            // printed total has.
            amountView.setText(Double.toString(transaction.amount));

            // Initialize Details Recycler View
            billRecyclerView.setHasFixedSize(true);
            // The list is vertical and not reversed, so the rows appear in the order they are
            // added below.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            billRecyclerView.setLayoutManager(layoutManager);
            billRecyclerView.setItemAnimator(new DefaultItemAnimator());

            new ProfileRepository(context).fetch();
            ArrayList<DetailItem> billDetails = new ArrayList<>();

            // Bank name, account number and beneficiary rows appear only when present. The mobile
            // number and RRN rows always appear, showing the NA string when null.
            if (transaction.bankName != null) {
                DetailItem bankName = new DetailItem();
                bankName.label = context.getResources().getString(R.string.Bank_Name);
                bankName.value = transaction.bankName;
                if (bankName.value == null) {
                    bankName.value = context.getResources().getString(R.string.NA);
                }
                billDetails.add(bankName);
            }

            if (transaction.accountNumber != null) {
                DetailItem accountNumber = new DetailItem();
                accountNumber.label = context.getResources().getString(R.string.Account_Number);
                accountNumber.value = transaction.accountNumber;
                if (accountNumber.value == null) {
                    accountNumber.value = context.getResources().getString(R.string.NA);
                }
                billDetails.add(accountNumber);
            }

            if (transaction.beneficiaryName != null) {
                DetailItem beneficiaryName = new DetailItem();
                beneficiaryName.label = context.getResources().getString(R.string.Beneficiary_Name);
                beneficiaryName.value = transaction.beneficiaryName;
                if (beneficiaryName.value == null) {
                    beneficiaryName.value = context.getResources().getString(R.string.NA);
                }
                billDetails.add(beneficiaryName);
            }

            DetailItem mobileNumber = new DetailItem();
            mobileNumber.label = context.getResources().getString(R.string.Mobile_No);
            mobileNumber.value = transaction.mobileNumber;
            if (mobileNumber.value == null) {
                mobileNumber.value = context.getResources().getString(R.string.NA);
            }
            billDetails.add(mobileNumber);

            DetailItem bankRrn = new DetailItem();
            bankRrn.label = context.getResources().getString(R.string.Bank_RRN);
            bankRrn.value = transaction.rrn;
            if (bankRrn.value == null) {
                bankRrn.value = context.getResources().getString(R.string.NA);
            }
            billDetails.add(bankRrn);

            // The adapter is built from the finished list; rows added after this point would not
            // show unless the adapter is notified.
            detailAdapter = new ReceiptDetailsAdapter(context, billDetails);
            billRecyclerView.setAdapter(detailAdapter);
            StringBuilder rrnBuilder = new StringBuilder();
            AppUtils.appendString(context, R.string.RRN_colon, rrnBuilder);
            AppUtils.appendAndSetText(rrnBuilder, transaction.rrn, rrnView);

        }

        return view;
    }

    /**
     * Builds one printer row of lineLength columns, with firstPart on the left, lastPart on the
     * right and a closing newline. When at least two spaces fit, the gap fills the rest: a
     * 6-character label and a 7-character value on 32 columns get 19 spaces. When fewer fit, for
     * example 20 and 12 characters, the two parts are joined through AppUtils.concatFour, each
     * followed by a newline. A null part throws NullPointerException, so callers replace null
     * values with the NA string.
     */
    public final String padLine(String firstPart, String lastPart, int lineLength) {
        int firstLength = firstPart.length();
        int lastLength = lastPart.length();
        int spaceNeeded = lineLength - (firstLength + lastLength);
        String line;
        if (spaceNeeded >= 2) {
            StringBuffer space = new StringBuffer();
            for (int i = 1; i <= spaceNeeded; i++) {
                space.append(" ");
            }
            line = firstPart + space + lastPart + "\n";
        } else {
            line = AppUtils.concatFour(firstPart, "\n", lastPart, "\n");
        }

        return line;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. When width and height are both positive, the
     * view is first measured to exactly that size; otherwise its existing measured size is used.
     * The view is then laid out at the origin and drawn onto a canvas over the bitmap. A zero
     * measured size makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Log.e("Bitmap", AppUtils.newBuilder("createBitmapFromView: ").append(view.getMeasuredWidth()).append(" x ").append(view.getMeasuredHeight()).toString());
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }

        view.draw(canvas);
        return bitmap;
    }

    /**
     * Centres text in blankSpaceCount columns and adds a newline. A 5-character text in 32 columns
     * leaves 27 spare columns: 13 spaces go on the left and 14 on the right, so an odd extra space
     * goes right. Text as long as the width or longer is returned with only a newline added. An
     * empty text becomes 32 spaces.
     */
    public final String centerText(String text, int blankSpaceCount) {
        String textString = "";
        int textLength = text.length();
        if (textLength < blankSpaceCount) {
            int remainingLength = blankSpaceCount - textLength;
            int halfLength = remainingLength / 2;
            int otherHalf = remainingLength - halfLength;
            StringBuffer startHalf = new StringBuffer();
            StringBuffer endHalf = new StringBuffer();
            for (int i = 1; i <= halfLength; i++) {
                startHalf.append(" ");
            }

            for (int i = 1; i <= otherHalf; i++) {
                endHalf.append(" ");
            }

            textString = startHalf + text + endHalf + "\n";
        } else {
            textString = AppUtils.concatTwo(text, "\n");
        }

        return textString;
    }

}
