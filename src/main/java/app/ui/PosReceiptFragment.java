/*
 * Shows one payment transaction as a full-screen receipt dialog and lets the user close it, share
 * it as an image, print it or send it on WhatsApp. onCreateView reads a TransactionDetails
 * parcelable from the "Transaction" argument, binds its fields to text views and builds a list of
 * DetailItem rows for a RecyclerView adapter. The share button renders the scroll view's content
 * to a bitmap with createBitmapFromView. The print button builds fixed-width text lines with
 * centerText and formatLeftRight and passes them to the PrinterHelper singleton. getBusinessName
 * reads the name from the session token and feeds both the printed header and the on-screen
 * business row.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.ReceiptDetailsAdapter;
import app.model.B2bUser;
import app.data.DetailItem;
import app.model.PrintLine;
import app.model.TransactionDetails;
import app.repository.ProfileRepository;
import app.util.PrinterHelper;
import app.util.ResponseParser;
import app.util.SessionManager;
import androidx.appcompat.app.AlertDialog;
import shared.common.helper.util.AppUtils;
import in.lorvitor.app.R;

/**
 * The click handlers read the transaction and context fields directly, so the fragment expects a
 * "Transaction" argument and an attached activity before any button is pressed.
 */
public class PosReceiptFragment extends DialogFragment {

    /**
     * Log tag, taken from the class's simple name, so log lines from this dialog can be filtered.
     */
    public String tag = PosReceiptFragment.class.getSimpleName();

    /**
     * Set in onCreate to the hosting activity and kept for use after dismiss(), where the WhatsApp
     * handler still needs it to inflate its dialog and cast it to Activity.
     */
    public Context context;

    /**
     * Stays null when the arguments lack the "Transaction" key; in that case the view-binding
     * block in onCreateView is skipped.
     */
    public TransactionDetails transaction;

    /**
     * The scroll view whose first child is rendered to an image when sharing, and which is passed
     * on to the WhatsApp share listener.
     */
    public NestedScrollView nsvBillDetails;

    public TextView tvTitle;
    public TextView tvSubtitle;

    public TextView tvDate;
    public TextView tvTime;
    public TextView tvMID;
    public TextView tvTID;
    public TextView tvBatchNo;
    public TextView tvInvoiceNo;

    public TextView tvTranType;
    public TextView tvAmount;
    public TextView tvTranStatus;
    public TextView tvStatus;
    public TextView tvAuthCode;
    public TextView tvRRNNo;

    public FloatingActionButton fabShareReceipt;
    public FloatingActionButton fabCloseReceipt;
    public FloatingActionButton fabPrintReceipt;

    public FloatingActionButton fabShareToWhatsApp;

    public RecyclerView rvBillDetails;

    /**
     * Created only when a transaction is present, from the DetailItem rows built in onCreateView.
     */
    public ReceiptDetailsAdapter receiptDetailsAdapter;

    /**
     * A list of content-provider operations; with nothing added at construction it starts empty.
     */
    public ArrayList<ContentProviderOperation> contactOperations = new ArrayList<>();
    /**
     * Evaluated once at construction, when contactOperations is still empty, so it starts at 0 and
     * does not follow later changes to the list.
     */
    public int rawContactIndex = contactOperations.size();
    /**
     * Passed as the style argument to setStyle; 0 is the value of DialogFragment.STYLE_NORMAL, so
     * the theme alone controls how the dialog looks.
     */
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here, before any view exists, so that the listeners and the formatting code share
        // one activity reference.
        this.context = getActivity();
        // setStyle has to run in onCreate, before the dialog is created, for the full-screen
        // transparent theme to apply.
        setStyle(NO_FLAGS, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container because DialogFragment adds the view to its
        // own dialog window.
        View view = inflater.inflate(R.layout.fragment_pos_receipt, container, false);

        Bundle bundle = getArguments();
        // The key check leaves transaction null instead of failing when the fragment is opened
        // without the parcelable.
        if (bundle != null && bundle.containsKey("Transaction")) {
            this.transaction = (TransactionDetails) bundle.getParcelable("Transaction");
        }

        ConstraintLayout rootReceipt = view.findViewById(R.id.rootReceipt);
        fabShareReceipt = view.findViewById(R.id.fabShareReceipt);
        fabCloseReceipt = view.findViewById(R.id.fabCloseReceipt);
        fabPrintReceipt = view.findViewById(R.id.fabPrintReceipt);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvSubtitle = view.findViewById(R.id.tvSubtitle);
        tvDate = view.findViewById(R.id.tvDate);
        tvTime = view.findViewById(R.id.tvTime);
        tvMID = view.findViewById(R.id.tvMID);
        tvTID = view.findViewById(R.id.tvTID);
        tvBatchNo = view.findViewById(R.id.tvBatchNo);
        tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
        tvTranType = view.findViewById(R.id.tvTranType);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvTranStatus = view.findViewById(R.id.tvTranStatus);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvAuthCode = view.findViewById(R.id.tvAuthCode);
        tvRRNNo = view.findViewById(R.id.tvRRNNo);
        fabShareToWhatsApp = view.findViewById(R.id.fabShareToWhatsApp);

        rvBillDetails = view.findViewById(R.id.rvBillDetails);
        nsvBillDetails = view.findViewById(R.id.nsvBillDetails);


        LinearLayout llReceiptBottom = view.findViewById(R.id.llReceipt);

        // Nested scrolling is turned off so that the NestedScrollView scrolls the whole receipt as
        // one piece and the list inside it does not scroll on its own.
        rvBillDetails.setNestedScrollingEnabled(false);

        //Button Click Listeners....
        fabShareReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size is taken from the scroll view's only child, so the image covers the
                // full content and not just the visible part of the screen.
                Bitmap bitmap = createBitmapFromView(nsvBillDetails, nsvBillDetails.getChildAt(0).getWidth(), nsvBillDetails.getChildAt(0).getHeight());
                //Save the bill details as an image and share it...
                try {
                    // The file name is fixed, so each share writes over the previous image in the
                    // external cache directory.
                    File imageFile = new File(context.getExternalCacheDir(), "transreceipt.png");
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        // Closing in finally releases the file handle even when compress or flush
                        // throws; the exception then reaches the outer catch and shows a toast.
                        outputStream.close();
                    }
                    // Makes the file readable by all users, in addition to the content URI handed
                    // to the receiving app.
                    imageFile.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK makes the receiving app start in its own task instead of inside
                    // this activity's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared for this package with the
                    // ".provider" suffix. Otherwise getUriForFile throws, and the catch below
                    // shows a message.
                    intent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                    context,
                                    context.getPackageName() + ".provider", imageFile));
                    intent.setType("image/png");
                    // A chooser is shown even when a default app exists, so the user picks the
                    // target each time.
                    startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.Share_image_via)));
                    // The receipt is dismissed only after the chooser has been started; if any
                    // step above throws, the dialog stays open and a toast appears.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Button Click Listeners....
        fabCloseReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Builds the printable receipt as separate PrintLine objects with text padded to 32
        // columns, then hands them to the printer helper.
        fabPrintReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read without a null check, so pressing print needs the "Transaction" argument to
                // have been supplied.
                TransactionDetails transactionDetails = transaction;

                ArrayList<PrintLine> printLineArrayList = new ArrayList<>();
                PrintLine bankPrintLine = new PrintLine();
                PrintLine dateTimePrintLine = new PrintLine();
                PrintLine tranTypePrintLine = new PrintLine();
                PrintLine dottedLinePrintLine = new PrintLine();
                PrintLine statusPrintLine = new PrintLine();
                PrintLine amountPrintLine = new PrintLine();

                // Empty when no business name can be read; centerText then pads an empty string to
                // 32 spaces.
                String mBusinessName = getBusinessName();
                String printerTag = PrinterHelper.TAG;

                // Example: a 10-character business name becomes 11 spaces, the name, 11 spaces and
                // a newline.
                bankPrintLine.text = centerText(mBusinessName, 32);
                bankPrintLine.fontSize = 1;
                // The header line uses alignment 8 while every other line here uses 0; the values
                // are passed through to PrintLine as they are.
                bankPrintLine.alignment = 8;
                bankPrintLine.fontStyle = 3;

                // Date on the left and time on the right of one 32-column line, or on two lines
                // when together they leave fewer than two spaces.
                dateTimePrintLine.text = formatLeftRight(transactionDetails.date, transactionDetails.time, 32);
                dateTimePrintLine.fontSize = 1;
                dateTimePrintLine.alignment = 0;
                dateTimePrintLine.fontStyle = 3;

                // Null string fields on the printout show the NA resource text instead of a blank,
                // which also keeps formatLeftRight from calling length() on null.
                tranTypePrintLine.text = centerText(transactionDetails.transactionType == null ? context.getResources().getString(R.string.NA) : transactionDetails.transactionType, 32);
                tranTypePrintLine.fontSize = 1;
                tranTypePrintLine.alignment = 0;
                tranTypePrintLine.fontStyle = 3;

                // This single instance is added to the list four times, so any change to it shows
                // up in every separator on the printout.
                dottedLinePrintLine.text = "------------------------------\n";
                dottedLinePrintLine.fontSize = 1;
                dottedLinePrintLine.alignment = 0;
                dottedLinePrintLine.fontStyle = 3;

                // All label/value rows go into one string with a newline after each, so they print
                // as one PrintLine that keeps the style set for statusPrintLine.
                StringBuilder finalReceiptString = new StringBuilder();

                // Each row follows the same pattern: a localized label on the left and the field
                // or the NA text on the right, padded to 32 columns.
                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Txn_ID), transactionDetails.transactionId == null ? context.getResources().getString(R.string.NA) : transactionDetails.transactionId, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Comp_Code), transactionDetails.compCode == null ? context.getResources().getString(R.string.NA) : transactionDetails.compCode, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Card_Number), transactionDetails.cardNumber == null ? context.getResources().getString(R.string.NA) : transactionDetails.cardNumber, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Card_Type), transactionDetails.cardType == null ? context.getResources().getString(R.string.NA) : transactionDetails.cardType, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Mobile_No), transactionDetails.mobileNumber == null ? context.getResources().getString(R.string.NA) : transactionDetails.mobileNumber, 32));


                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.MID), transactionDetails.mid == null ? context.getResources().getString(R.string.NA) : transactionDetails.mid, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.TID), transactionDetails.tid == null ? context.getResources().getString(R.string.NA) : transactionDetails.tid, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Batch_No), transactionDetails.batchNo == null ? context.getResources().getString(R.string.NA) : transactionDetails.batchNo, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Invoice_No), transactionDetails.invoiceNo == null ? context.getResources().getString(R.string.NA) : transactionDetails.invoiceNo, 32));


                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Appl_Identifier), transactionDetails.applIdentifier == null ? context.getResources().getString(R.string.NA) : transactionDetails.applIdentifier, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Appl_Name), transactionDetails.applName == null ? context.getResources().getString(R.string.NA) : transactionDetails.applName, 32));


                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Auth_Code), transactionDetails.authCode == null ? context.getResources().getString(R.string.NA) : transactionDetails.authCode, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.RRN), transactionDetails.rrn == null ? context.getResources().getString(R.string.NA) : transactionDetails.rrn, 32));

                finalReceiptString.append(formatLeftRight(context.getResources().getString(R.string.Status), transactionDetails.status == null ? context.getResources().getString(R.string.NA) : transactionDetails.status, 32));

                // The row order on the paper follows the append order above, from transaction ID
                // down to status.
                statusPrintLine.text = finalReceiptString.toString();
                statusPrintLine.fontSize = 1;
                statusPrintLine.alignment = 0;
                statusPrintLine.fontStyle = 3;

                // The currency prefix is joined straight onto the amount with no space and no null
                // check.
                amountPrintLine.text = formatLeftRight(context.getResources().getString(R.string.Amount), (context.getResources().getString(R.string.Rs) + transactionDetails.amount), 32);
                amountPrintLine.fontSize = 1;
                amountPrintLine.alignment = 0;
                amountPrintLine.fontStyle = 3;

                // AppUtils.addAll is given the list followed by the lines in the order they should
                // print.
                AppUtils.addAll(printLineArrayList, bankPrintLine, dateTimePrintLine, dottedLinePrintLine, tranTypePrintLine);
                // After both calls the list holds: header, date/time, separator, type, separator,
                // detail rows, separator, amount.
                AppUtils.addAll(printLineArrayList, dottedLinePrintLine, statusPrintLine, dottedLinePrintLine, amountPrintLine);

                // A final separator closes the receipt after the amount line.
                printLineArrayList.add(dottedLinePrintLine);

                Log.e(tag, "printReceipt: Init" );
                // The whole list goes to the PrinterHelper singleton together with the activity
                // context; the log line marks when a print starts.
                PrinterHelper.getInstance().connectPrinter(context, printLineArrayList);
            }
        });

        // Closes the receipt and then asks for a mobile number in a separate dialog, prefilled
        // with the number on the transaction.
        fabShareToWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs first, so the code below relies on the saved context and
                // nsvBillDetails fields and not on the fragment still being shown.
                dismiss();

                // Read without a null check; a null number is passed on to setupInputDialog as the
                // default.
                String defaultMobNo = transaction.mobileNumber;

                //Show number input for WhatsApp Dialog for user...
                Context mainContext = context;
                NestedScrollView view = nsvBillDetails;

                // Inflated with a null parent because AlertDialog.Builder.setView attaches it.
                View whatsAppDialogView = LayoutInflater.from(mainContext).inflate(R.layout.whats_app_call_dialog, null);

                Button btnShareWhatsAppMobNoShareDialog = whatsAppDialogView.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
                Button btnShareWhatsAppMobNoCancelDialog = whatsAppDialogView.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
                TextInputEditText etShareWhatsAppMobNo = whatsAppDialogView.findViewById(R.id.etShareWhatsAppMobNo);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainContext);
                alertDialogBuilder.setView(whatsAppDialogView);
                // Not cancelable, so back or an outside tap does not close it; only the two
                // buttons wired below handle closing.
                alertDialogBuilder.setCancelable(false);
                AlertDialog shareWhatsAppDialog = alertDialogBuilder.create();
                // The window and edit text are prepared with the default number before the dialog
                // is shown.
                AppUtils.setupInputDialog(0, shareWhatsAppDialog.getWindow(), etShareWhatsAppMobNo, defaultMobNo);

                // The cast needs context to be an Activity, which holds because onCreate took it
                // from getActivity(); showing is skipped when that activity is finishing, since a
                // dialog on a finishing activity cannot be shown.
                if (!((Activity) mainContext).isFinishing()) {
                    shareWhatsAppDialog.show();
                }

                //WhatsApp Share Button Click Listener...
                btnShareWhatsAppMobNoShareDialog.setOnClickListener(new PosShareReceiptClickListener(PosReceiptFragment.this, etShareWhatsAppMobNo, shareWhatsAppDialog, mainContext, view));
                //WhatsApp Cancel Button Click Listener...
                btnShareWhatsAppMobNoCancelDialog.setOnClickListener(new DialogCancelClickListener(PosReceiptFragment.this, shareWhatsAppDialog));
            }
        });


        // Everything below fills the on-screen receipt and runs only when a transaction was passed
        // in.
        TransactionDetails transactionDetails = transaction;
        if (transactionDetails != null) {
            // The title is the localized "ID:" prefix joined to the transaction ID, or to NA when
            // the ID is null.
            tvTitle.setText(context.getResources().getString(R.string.Trn_ID_colon).concat(transactionDetails.transactionId != null ? transactionDetails.transactionId : context.getResources().getString(R.string.NA)));
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(transactionDetails.status == null ? context.getResources().getString(R.string.NA) : transactionDetails.status);
            // Date and time are trimmed before display, while the printout uses them untrimmed.
            tvDate.setText(transactionDetails.date != null ? transactionDetails.date.trim() : context.getResources().getString(R.string.NA));
            tvTime.setText(transactionDetails.time != null ? transactionDetails.time.trim() : context.getResources().getString(R.string.NA));
            tvMID.setText(transactionDetails.mid == null ? context.getResources().getString(R.string.NA) : transactionDetails.mid);
            tvTID.setText(transactionDetails.tid == null ? context.getResources().getString(R.string.NA) : transactionDetails.tid);
            tvBatchNo.setText(transactionDetails.batchNo == null ? context.getResources().getString(R.string.NA) : transactionDetails.batchNo);
            tvInvoiceNo.setText(transactionDetails.invoiceNo == null ? context.getResources().getString(R.string.NA) : transactionDetails.invoiceNo);
            tvTranType.setText(transactionDetails.transactionType == null ? context.getResources().getString(R.string.NA) : transactionDetails.transactionType);
            tvAmount.setText(transactionDetails.amount == null ? context.getResources().getString(R.string.NA) : transactionDetails.amount);

            // Fixed size is declared because the rows are set once here and not changed while the
            // dialog is open.
            rvBillDetails.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            rvBillDetails.setLayoutManager(layoutManager);
            rvBillDetails.setItemAnimator(new DefaultItemAnimator());

            // The logged-in merchant from the profile repository supplies the company code row;
            // that code is read without a null check on the returned user.
            ProfileRepository profileRepository = new ProfileRepository(context);
            B2bUser mLoggedInMerchantHeader = profileRepository.getLoggedInUser(); // Logged In merchant details
            ArrayList<DetailItem> detailItems = new ArrayList<>();

            // Rows are added in a fixed order: business name, company code, then card number, card
            // type, mobile number, balance, application identifier and application name, each
            // added only when its source is present.
            String mBusinessName = getBusinessName();
            DetailItem detailItem1 = new DetailItem();
            detailItem1.label = context.getResources().getString(R.string.Business_Name);
            detailItem1.value = mBusinessName == null ? context.getResources().getString(R.string.NA) : mBusinessName;
            detailItems.add(detailItem1);

            DetailItem detailItem2 = new DetailItem();
            detailItem2.label = context.getResources().getString(R.string.Comp_Code);
            // Unlike the printout, the screen takes the company code from the logged-in user, not
            // from the transaction.
            detailItem2.value = mLoggedInMerchantHeader.compCode == null ? context.getResources().getString(R.string.NA) : mLoggedInMerchantHeader.compCode;
            detailItems.add(detailItem2);

            // Optional rows are left out entirely when the field is null, so the list can hold
            // from two to eight rows.
            if (transactionDetails.cardNumber != null) {
                DetailItem detailItem3 = new DetailItem();
                detailItem3.label = context.getResources().getString(R.string.Card_Number);
                detailItem3.value = transactionDetails.cardNumber == null ? context.getResources().getString(R.string.NA) : transactionDetails.cardNumber;
                detailItems.add(detailItem3);
            }

            if (transactionDetails.cardType != null) {
                DetailItem detailItem4 = new DetailItem();
                detailItem4.label = context.getResources().getString(R.string.Card_Type);
                detailItem4.value = transactionDetails.cardType == null ? context.getResources().getString(R.string.NA) : transactionDetails.cardType;
                detailItems.add(detailItem4);
            }

            if (transactionDetails.mobileNumber != null) {
                DetailItem detailItem5 = new DetailItem();
                detailItem5.label = context.getResources().getString(R.string.Mobile_No_dot);
                detailItem5.value = transactionDetails.mobileNumber == null ? context.getResources().getString(R.string.NA) : transactionDetails.mobileNumber;
                detailItems.add(detailItem5);
            }

            // The balance row is shown only when a value can be taken from balanceInfo; the raw
            // string is logged first.
            if (transactionDetails.balanceInfo != null) {
                DetailItem detailItem6 = new DetailItem();
                detailItem6.label = context.getResources().getString(R.string.Available_Balance);
                Log.e(tag, "getReceiptDetails: " + transactionDetails.balanceInfo);
                // split takes a regular expression, so the pipe must be escaped to split on a
                // literal '|'.
                String[] strArray = transactionDetails.balanceInfo.split("\\|");

                String[] balanceParts;
                String availBal;
                // The value is the part after the first colon in the second pipe-separated
                // segment. Example: "A|B:500" gives segments "A" and "B:500", then parts "B" and
                // "500", so availBal is "500".
                if (strArray.length > 1 && (balanceParts = strArray[1].split(":")).length > 1) {
                    availBal = balanceParts[1];
                } else {
                    availBal = "";
                }
                detailItem6.value = availBal;
                // A missing second segment or colon gives an empty value, and the row is then left
                // out rather than shown blank.
                if (!availBal.isEmpty()) {
                    detailItems.add(detailItem6);
                }
            }

            if (transactionDetails.applIdentifier != null) {
                DetailItem detailItem7 = new DetailItem();
                detailItem7.label = context.getResources().getString(R.string.Appl_Identifier);
                detailItem7.value = transactionDetails.applIdentifier == null ? context.getResources().getString(R.string.NA) : transactionDetails.applIdentifier;
                detailItems.add(detailItem7);
            }

            if (transactionDetails.applName != null) {
                DetailItem detailItem8 = new DetailItem();
                detailItem8.label = context.getResources().getString(R.string.Appl_Name);
                detailItem8.value = transactionDetails.applName == null ? context.getResources().getString(R.string.NA) : transactionDetails.applName;
                detailItems.add(detailItem8);
            }

            // The adapter is created once here with the finished list; the list is not changed
            // afterwards in this class.
            receiptDetailsAdapter = new ReceiptDetailsAdapter(context, detailItems);
            rvBillDetails.setAdapter(receiptDetailsAdapter);

            // Stays empty for codes outside 1 to 8, so such codes clear the status text instead of
            // showing a label.
            String tranFinalStatus = "";
            // Without a status code, tvTranStatus is left with its layout text.
            if (transactionDetails.statusCode != null && !transactionDetails.statusCode.isEmpty()) {
                // parseInt throws NumberFormatException for a non-numeric code, and onCreateView
                // does not catch it. Codes 5 and 8 both map to "Reversed".
                switch (Integer.parseInt(transactionDetails.statusCode)) {
                    case 1:
                        tranFinalStatus = "In Process";
                        break;
                    case 2:
                        tranFinalStatus = "Approved";
                        break;
                    case 3:
                        tranFinalStatus = "Declined";
                        break;
                    case 4:
                        tranFinalStatus = "Settled";
                        break;
                    case 5:
                        tranFinalStatus = "Reversed";
                        break;
                    case 6:
                        tranFinalStatus = "Settlement Failed";
                        break;
                    case 7:
                        tranFinalStatus = "Successful";
                        break;
                    case 8:
                        tranFinalStatus = "Reversed";
                        break;
                }
                tvTranStatus.setText(tranFinalStatus);
            }

            // The description is shown as given, separate from the label derived from the status
            // code above.
            tvStatus.setText(transactionDetails.statusDescription == null ? context.getResources().getString(R.string.NA) : transactionDetails.statusDescription);
            tvAuthCode.setText(context.getResources().getString(R.string.AUTHCODE_colon).concat(transactionDetails.authCode != null ? transactionDetails.authCode : context.getResources().getString(R.string.NA)));
            tvRRNNo.setText(context.getResources().getString(R.string.RRN_colon).concat(transactionDetails.rrn != null ? transactionDetails.rrn : context.getResources().getString(R.string.NA)));
        }

        return view;
    }


    /**
     * Print only text according to width...
     */
    public final String centerText(String text, int width) {
        // Returns the text padded to width columns with a trailing newline; a null text throws
        // NullPointerException here.
        int characterCount = text.length();
        // Text as long as the width or longer is returned unpadded and is not cut, so long names
        // can wrap on the printer.
        if (characterCount < width) {
            // Example: "Sale" (4 chars) at width 32 needs 28 padding characters in total.
            int paddingCount = (width - characterCount);
            int paddingRightMost = paddingCount / 2;
            // The left side gets half of the padding rounded down and the right side gets the
            // rest. With 21 padding characters: 10 on the left, 11 on the right.
            int paddingLeftMost = paddingCount - paddingRightMost;
            StringBuffer stringBufferLeftSpace = new StringBuffer();
            StringBuffer stringBufferRightSpace = new StringBuffer();
            for (int i = 1; i <= paddingRightMost; i++) {
                stringBufferLeftSpace.append(" ");
            }
            for (int i = 1; i <= paddingLeftMost; i++) {
                stringBufferRightSpace.append(" ");
            }
            // Adding the StringBuffers to a String calls their toString, which yields the spaces.
            text = stringBufferLeftSpace + text + stringBufferRightSpace + "\n";
        } else {
            text = text + "\n";
        }
        return text;
    }

    /**
     * Right align and left align text in same line for printing...
     */
    public final String formatLeftRight(String strLeft, String strRight, int width) {
        // Both strings must be non-null, because length() is called on each; callers swap nulls
        // for the NA text first.
        int leftStrLength = strLeft.length();
        int rightStrLength = strRight.length();
        int totalStrLength = leftStrLength + rightStrLength;
        // Example: "MID" (3) and "12345" (5) at width 32 leave 24 characters, which become the gap
        // between them.
        int charsRemaining = width - totalStrLength;
        String finalStr = strLeft;
        // At least two spaces must remain; otherwise the pair would run together, so it goes onto
        // two lines.
        if (charsRemaining >= 2) {
            StringBuffer paddingSpace = new StringBuffer();
            for (int i = 1; i <= charsRemaining; i++) {
                paddingSpace.append(" ");
            }
            finalStr = finalStr + paddingSpace + strRight + "\n";
        } else {
            // Example: a 20-character label with a 12-character value leaves 0, giving the label,
            // a newline, the value and a newline.
            finalStr = strLeft + "\n" + strRight + "\n";
        }
        return finalStr;
    }

    /**
     * Renders a view and its children into a new ARGB_8888 bitmap sized to the view's measured
     * size.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        //Calculate the spec for the view we want to print
        if (width > 0 && height > 0) {
            // Measuring with EXACTLY forces the view to the requested size; when either size is 0
            // or less, the view keeps whatever measured size it already had.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);
            //Measure with the specs we calculated
            view.measure(widthSpec, heightSpec);

        }

        //This puts the view as large as the view we measure calculated above
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //Create a bitmap the size of the measured view
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // Logs the final bitmap size so it can be compared with the requested size logged on
        // entry.
        Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());

        //Create a canvas with the specified bitmap to draw into
        Canvas canvas = new Canvas(bitmap);

        //Render this view (and all of its children) to the given Canvas
        Drawable bgDrawable = view.getBackground();
        // The background is drawn onto the canvas first so that an image with a transparent area
        // still gets the view's background behind the content.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }

        // view.draw paints the view and its children, in the layout set by the layout call above,
        // onto the bitmap.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the "business_name" value from the session token's decoded JSON, or an empty string
     * when there is no token, the key is missing or any step throws.
     */
    public final String getBusinessName() {
        String business_name = "";
        try {
            SessionManager sessionManager = new SessionManager(context);
            // getToken is called on the class, not on the instance created above.
            String token = SessionManager.getToken();
            if (token != null && !token.isEmpty()) {
                // The decoded result must be a JSON object string; if it is not, the JSONObject
                // constructor throws and the catch below returns the empty string.
                String data = ResponseParser.decode(token);
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("business_name")) {
                    // The has() check means a token without the key yields an empty string rather
                    // than a JSONException.
                    business_name = jsonObject.getString("business_name");
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so callers cannot tell a parse failure from a token that
            // has no business name.
            e.printStackTrace();
        }

        return business_name;
    }

    /**
     * The window size is set here because the dialog window exists by onStart, and the layout has
     * to be set after the window is created or the dialog opens wrap-sized.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions makes the dialog cover the whole screen, in line
            // with the full-screen theme set in onCreate.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(
                    R.style.AppTheme_Slide);
        }
    }

    /**
     * Only logs after the base class has run its own dismiss handling; the saved context and
     * fields stay set, which the WhatsApp handler depends on after it calls dismiss().
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:" );
    }
}
