/*
 * Shows a full-screen dialog receipt for one remittance transaction passed in the arguments, and
 * starts two requests as soon as its view is built. One fetches the agent transaction by order ID
 * for GetTransactionReceipt, and one posts the channel to read the sender balance for
 * GetCheckTransactionBalance. The static bindReceipt fills the title, date, time, status, total
 * and bill-detail rows from a transaction and the fragment's items list, then wires printing. The
 * share buttons render the bill-details scroll view with createBitmapFromView, either to the
 * system share sheet or through a WhatsApp number dialog. The host activity is cast to
 * ReceiptListener in onAttach and is called back for send more.
 */
package app.dmt.ui;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import in.lorvitor.app.dmt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.AppUtils;
import app.dmt.adapter.BillDetailsAdapter;
import app.dmt.adapter.ReportsItemAdapter;
import app.dmt.model.DetailItem;
import app.dmt.model.ReportItem2;
import app.dmt.model.Sender;
import app.util.ApiClient;
import app.util.SessionManager;

public class ReceiptFragment extends DialogFragment {

    /**
     * Equals DialogFragment.STYLE_NORMAL, so setStyle in onCreate applies only the given theme and
     * no extra style flag.
     */
    public static final int NO_FLAGS = 0;

    public String logTag = ReceiptFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host activity; it stays null if that activity does not implement
     * ReceiptListener, and it is used only by the send-more tap.
     */
    public ReceiptFragment.ReceiptListener receiptListener;

    /**
     * Assigned the activity in onCreate; every resource lookup, request, toast and dialog in this
     * class goes through it, so it is null before onCreate.
     */
    public Context context;

    /**
     * Read from the Transaction argument; onCreateView dereferences it for orderId, channel and
     * senderMobileNumber, so the argument has to be supplied.
     */
    public ReportItem2 transaction;

    /**
     * Passed through unchanged to onSendMore as its second channel.
     */
    public String nextChannel;

    public String beneficiaryId;

    /**
     * Taken from the SendMore argument; it decides whether the send-more row is shown.
     */
    public boolean sendMore = false;

    public TextView titleView, subtitleView, dateView, timeView, amountView, sendMoreView;

    public ImageView statusIcon;

    public RecyclerView billDetailsList, transactionDetailsList;

    public ReportsItemAdapter itemAdapter;

    public BillDetailsAdapter detailsAdapter;

    public LinearLayout sendMoreLayout, printLayout;

    public FloatingActionButton closeButton, shareWhatsAppButton, shareButton, printButton;

    public double serviceCharge;

    /**
     * bindReceipt adds each entry's amount into totalAmount and counts entries whose status is 1;
     * nothing in this class adds entries to it.
     */
    public ArrayList<ReportItem2> items = new ArrayList<>();

    /**
     * Running sum for bindReceipt, which adds to it from this starting zero rather than assigning
     * it.
     */
    public double totalAmount = 0;

    /**
     * Handed to the host as the sender data in onSendMore.
     */
    public Sender extraData;

    public NestedScrollView billDetailsScroll;

    public ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    public int operationIndex = operations.size();

    public ReceiptFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The activity, not the context argument, is cast; a host that does not implement
            // ReceiptListener is only logged.
            receiptListener = (ReceiptFragment.ReceiptListener) getActivity();
        } catch (ClassCastException exception) {
            Log.e(logTag, "onAttach: " + exception.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as context because the WhatsApp flow later casts it to Activity to
        // check isFinishing.
        context = getActivity();
        setStyle(NO_FLAGS, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmt_receipt, container, false);

        Bundle bundle = getArguments();
        // Each argument is read only when present, so missing keys keep the field defaults: null
        // for the strings and transaction, false for SendMore.
        if (bundle != null) {
            if (bundle.containsKey("Transaction")) transaction = bundle.getParcelable("Transaction");
            if (bundle.containsKey("SendMore")) sendMore = bundle.getBoolean("SendMore");
            if (bundle.containsKey("BeneficiaryID")) beneficiaryId = bundle.getString("BeneficiaryID");
            if (bundle.containsKey("NextChannel")) nextChannel = bundle.getString("NextChannel");
        }

        ConstraintLayout rootLayout = view.findViewById(R.id.rootReceipt);

        shareWhatsAppButton = view.findViewById(R.id.fabShareToWhatsApp);
        shareButton = view.findViewById(R.id.fabShare);
        closeButton = view.findViewById(R.id.fabClose);
        FloatingActionButton sendMoreButton = view.findViewById(R.id.fabSendMore);
        printButton = view.findViewById(R.id.fabPrint);

        titleView = view.findViewById(R.id.tvTitle);
        subtitleView = view.findViewById(R.id.tvSubtitle);
        dateView = view.findViewById(R.id.tvDate);
        timeView = view.findViewById(R.id.tvTime);
        amountView = view.findViewById(R.id.tvAmount);
        billDetailsList = view.findViewById(R.id.rvBillDetails);
        transactionDetailsList = view.findViewById(R.id.rvTransactionDetails);
        billDetailsScroll = view.findViewById(R.id.nsvBillDetails);

        LinearLayout receiptLayout = view.findViewById(R.id.llReceipt);
        sendMoreLayout = view.findViewById(R.id.llSendMore);
        // Send more is offered only for a receipt shown right after a transfer (SendMore true).
        sendMoreLayout.setVisibility(sendMore ? View.VISIBLE : View.GONE);
        printLayout = view.findViewById(R.id.llPrint);

        statusIcon = view.findViewById(R.id.imgStatusIcon);

        sendMoreView = view.findViewById(R.id.tvSendMore);

        // With nested scrolling off, the enclosing NestedScrollView handles all scrolling of the
        // bill list.
        billDetailsList.setNestedScrollingEnabled(false);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scroll view is measured at the size of its first child, which is the full
                // content rather than the visible window, so the image holds the whole receipt; a
                // child of zero width or height skips remeasuring in createBitmapFromView.
                Bitmap capturedBitmap = createBitmapFromView(
                        billDetailsScroll,
                        billDetailsScroll.getChildAt(0).getWidth(),
                        billDetailsScroll.getChildAt(0).getHeight()
                );

                try {
                    // The file name is fixed, so each share overwrites the previous image in the
                    // external cache directory.
                    File bitmapFile = new File(context.getExternalCacheDir(),"transreceipt.png");
                    FileOutputStream outputStream = new FileOutputStream(bitmapFile);
                    try {
                        // The quality value 100 has no effect for PNG, which is lossless.
                        capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    bitmapFile.setReadable(true, false);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared as <package>.provider.
                    // Otherwise getUriForFile throws, and the catch below shows a message.
                    Uri photoURI = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider",
                            bitmapFile
                    );
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.setType("image/png");
                    startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.Share_image_via)));

                    // The receipt closes only after the chooser has started; on any failure,
                    // including file or URI errors, it stays open and a toast is shown instead.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(context, R.string.something_wrong, context, 0);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close both dismisses the receipt and finishes the host activity, so the user
                // leaves the whole screen rather than returning to it.
                dismiss();
                getActivity().finish();
            }
        });

        shareWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receipt is dismissed before the number dialog opens, so the sender mobile,
                // the activity context and the scroll view to capture are held in locals for the
                // dialog and its listeners.
                dismiss();

                final String mSharableMobile = transaction.senderMobileNumber;
                final Context mContext = context;
                final NestedScrollView sharableView = billDetailsScroll;

                // inflate the layout of the AlertDialog
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogLayout = inflater.inflate(R.layout.whats_app_call_dialog, null);

                // define and set the AlertDialog
                Button buttonShare = (MaterialButton) dialogLayout.findViewById(R.id.btnShareWhatsAppMobNoShareDialog);
                Button buttonCancel = (MaterialButton) dialogLayout.findViewById(R.id.btnShareWhatsAppMobNoCancelDialog);
                TextInputEditText mobileInput = (TextInputEditText) dialogLayout.findViewById(R.id.etShareWhatsAppMobNo);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(dialogLayout);
                builder.setCancelable(false);
                AlertDialog tempDialog = builder.create();

                // AppUtils.initDialogInput receives the dialog window, the number field and the
                // sender's mobile number.
                AppUtils.initDialogInput(0, tempDialog.getWindow(), mobileInput, mSharableMobile);
                // Showing a window for a finishing activity can fail, so the dialog is shown only
                // while the activity is not finishing; the listeners are attached either way.
                if (!((Activity) mContext).isFinishing())
                {
                    tempDialog.show();
                }

                // The typed number, the dialog and the scroll view are handed to
                // WhatsAppShareClickListener, which handles the share tap.
                buttonShare.setOnClickListener(new WhatsAppShareClickListener(ReceiptFragment.this, mobileInput, tempDialog, mContext, sharableView));

                buttonCancel.setOnClickListener(new CancelDialogClickListener(ReceiptFragment.this, tempDialog));
            }
        });

        sendMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(logTag, "onClick: Send More");
                // Hands the completed transfer's channel, nextChannel, extraData and beneficiaryId
                // to the host, then closes only this dialog, unlike the close button, which also
                // finishes the activity.
                receiptListener.onSendMore(transaction.channel, nextChannel, extraData, beneficiaryId);
                getDialog().dismiss();
            }
        });

        String orderId = transaction.orderId;

        try {
            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();

            // The receipt is looked up by order ID, with a fixed DMT segment at the end of the
            // path.
            String mURL = "https://portal.moneytransfer.example/api/remittance/get-agent-transaction/" + orderId + "/DMT";
            Log.e(logTag, "mURL: " + mURL);

            // Request type 0 with an empty body; the reply goes to GetTransactionReceipt, which
            // holds this fragment.
            ApiClient.request(context, mURL, 0, "", params, mHeaders,
                    new GetTransactionReceipt(this));
        } catch (Exception ex) { ex.printStackTrace(); }

        // A second request is started straight after the first, with its own header and params
        // maps.
        try {
            new SessionManager(context);
            HashMap<String, String> mHeaders = new HashMap<>();
            mHeaders.put("Authorization", "Bearer " + SessionManager.getToken());

            HashMap<String, String> params = new HashMap<>();
            String channel = transaction.channel;
            String balanceRequest;
            try {
                JSONObject object = new JSONObject();
                object.put("channel", channel);
                balanceRequest = object.toString();
            } catch (Exception e) {
                // If the JSON cannot be built, the balance request is still sent with an empty
                // body.
                e.printStackTrace();
                balanceRequest = "";
            }

            // The sender mobile number goes in the path and the transaction channel in the JSON
            // body.
            String mURL = "https://portal.moneytransfer.example/api/remittance/sender-balance/" + transaction.senderMobileNumber;
            Log.e(logTag, "mURL: " + mURL);

            ApiClient.request(context, mURL, 1, balanceRequest,
                    params, mHeaders, new GetCheckTransactionBalance(this));
        } catch (Exception ex) { ex.printStackTrace(); }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(logTag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, so the window is changed
        // only when it exists; MATCH_PARENT makes the receipt fill the screen, and AppTheme_Slide
        // sets its window animations.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    /**
     * Fills the receipt views from a transaction and the fragment's items; serviceChargeData is
     * shown as given in the service charge row and passed to the print listener, and a null
     * transaction leaves every view unchanged.
     */
    public static void bindReceipt(ReceiptFragment fragment, ReportItem2 transaction, String serviceChargeData) {
        if (transaction != null) {

            String headerIN = fragment.context.getResources().getString(R.string.Trn_ID_colon);
            String transactionID = transaction.transactionId;
            // A missing transaction ID shows the NA string after the Trn ID prefix.
            if (transactionID == null) transactionID = fragment.context.getResources().getString(R.string.NA);
            fragment.titleView.setText(headerIN + transactionID);
            fragment.subtitleView.setVisibility(View.VISIBLE);

            // dateTime must hold a space: the first token becomes the date and the second the
            // time, and with no space the index 1 lookup throws; two spaces in a row give an empty
            // time.
            fragment.dateView.setText(transaction.dateTime.trim().split(" ")[0]);
            fragment.timeView.setText(transaction.dateTime.trim().split(" ")[1]);

            boolean transactionStatus;
            int transactionCount = 0;
            // Every item's amount is summed, and items whose status parses to 1 are counted; a
            // status that is not an integer string makes parseInt throw NumberFormatException.
            for (int i = 0; i < fragment.items.size(); i++) {
                fragment.totalAmount += fragment.items.get(i).amount;
                if (Integer.parseInt(fragment.items.get(i).status) == 1) transactionCount++;
            }

            // The total is shown in Double.toString form, so 1500 displays as 1500.0.
            fragment.amountView.setText(Double.toString(fragment.totalAmount));

            // Success needs every item to have status 1: three items with statuses 1, 1 and 0 give
            // a count of 2, not 3, and the warning icon; an empty items list gives 0 equal to 0
            // and shows success.
            transactionStatus = transactionCount == fragment.items.size();

            if (transactionStatus) {
                fragment.subtitleView.setText(fragment.context.getResources().getString(R.string.Your_transaction_was_successful));
                fragment.statusIcon.setImageResource(R.drawable.ic_receipt_check);
            } else {
                fragment.subtitleView.setText(fragment.context.getResources().getString(R.string.Your_transaction_was_not_successful));
                fragment.statusIcon.setImageResource(R.drawable.ic_receipt_warning);
            }

            fragment.billDetailsList.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false);
            fragment.billDetailsList.setLayoutManager(layoutManager);
            fragment.billDetailsList.setItemAnimator(new DefaultItemAnimator());

            Context context = fragment.context;
            ArrayList<DetailItem> billDetailsItems = new ArrayList<>();

            // Each row below is added only when its field is non-null, in this fixed order, so an
            // absent field leaves no row at all.
            if (transaction.senderName != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Sender_Name);
                item.value = transaction.senderName != null ? transaction.senderName : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.senderMobileNumber != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Sender_Mobile_Number);
                item.value = transaction.senderMobileNumber != null ? transaction.senderMobileNumber : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.beneficiaryName != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Beneficiary_Name);
                item.value = transaction.beneficiaryName != null ? transaction.beneficiaryName : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.accountNumber != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Account_Number);
                item.value = transaction.accountNumber != null ? transaction.accountNumber : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.bankName != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Bank);
                item.value = transaction.bankName != null ? transaction.bankName : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.ifscCode != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.IFSC_Code);
                item.value = transaction.ifscCode != null ? transaction.ifscCode : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.agent != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Agent);
                item.value = transaction.agent != null ? transaction.agent : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            if (transaction.referenceNumber != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Reference_No);
                item.value = transaction.referenceNumber != null ? transaction.referenceNumber : fragment.context.getResources().getString(R.string.NA);
                billDetailsItems.add(item);
            }

            // String.valueOf never returns null, so this check always passes and the payment mode
            // row shows IMPS when isImps is true and NEFT otherwise.
            if (String.valueOf(transaction.isImps) != null) {
                if (transaction.isImps) {
                    DetailItem item = new DetailItem();
                    item.label = fragment.context.getResources().getString(R.string.Payment_Mode);
                    item.value = fragment.context.getResources().getString(R.string.impsbutton);
                    billDetailsItems.add(item);
                } else {
                    DetailItem item = new DetailItem();
                    item.label = fragment.context.getResources().getString(R.string.Payment_Mode);
                    item.value = fragment.context.getResources().getString(R.string.neftbutton);
                    billDetailsItems.add(item);
                }
            }

            // This check also always passes, so the service charge row is always added, with the
            // serviceChargeData text rather than the transaction's own serviceCharge value.
            if (String.valueOf(transaction.serviceCharge) != null) {
                DetailItem item = new DetailItem();
                item.label = fragment.context.getResources().getString(R.string.Service_Charge);
                item.value = serviceChargeData;
                billDetailsItems.add(item);
            }

            AppUtils.logListSize(billDetailsItems, AppUtils.newBuilder("getBillDetails: "), fragment.logTag);
            fragment.detailsAdapter = new BillDetailsAdapter(context, billDetailsItems);
            fragment.billDetailsList.setAdapter(fragment.detailsAdapter);


            // Print is made visible only after binding, and its listener gets the same transaction
            // and service charge text as the rows above.
            fragment.printLayout.setVisibility(View.VISIBLE);
            fragment.printButton.setOnClickListener(new PrintReceiptClickListener(fragment, transaction, serviceChargeData));
        }
    }

    // Pads the text with spaces on both sides so it is centred in a line of the given width.
    public final String centerLine(String prmText, int prmNoOfChrectors)
    {
        int noOfChars = prmText.length();

        String strTimes = " ";

        if(noOfChars<prmNoOfChrectors)
        {
            // Any odd leftover space goes on the right: a width of 10 and the text ABC give 7
            // spaces, 3 on the left and 4 on the right.
            int loopCount = prmNoOfChrectors - noOfChars;

            int loop1 = loopCount/2;

            int loop2 = loopCount - loop1;

            StringBuffer leftStr = new StringBuffer();

            StringBuffer rightStr = new StringBuffer();

            for (int i = 1; i <= loop1; i++)
            {
                leftStr.append(strTimes);
            }

            for (int j = 1; j <= loop2; j++)
            {
                rightStr.append(strTimes);
            }

            prmText = leftStr + prmText + rightStr + "\n";
        }
        else
        {
            // Text as long as the width or longer is returned whole with a newline, never cut.
            prmText = prmText + "\n";
        }

        return prmText;
    }

    // Puts the left text and the right text on one line of the given width, or on two lines if they do not fit.
    public final String justifyLine(String textLeft,String textRight, int noOfChars)
    {
        int lengthLeft = textLeft.length();

        int lengthright = textRight.length();

        // The gap is filled with spaces: a width of 32 with Total (5 chars) and 150.00 (6 chars)
        // gives 21 spaces.
        int loopCount = noOfChars - (lengthLeft+lengthright);

        // At least two spaces must separate the texts; with a gap of 1, or a negative gap when the
        // texts are too long, the right text goes on its own line.
        if(loopCount>=2)
        {
            StringBuffer timesStr = new StringBuffer();

            for (int i = 1; i <= loopCount; i++)
            {
                timesStr.append(" ");
            }

            textLeft = textLeft + timesStr + textRight + "\n";
        }
        else
        {
            textLeft = textLeft + "\n" + textRight + "\n";
        }

        return textLeft;
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap at its measured size; when width or height is
     * zero or less, the view keeps its last measurement, and a view that was never measured then
     * has size zero, for which Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap createBitmapFromView (View view, int width, int height){
        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        if (width > 0 && height > 0) {
            int WidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int HeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // EXACTLY specs force the view to the given size, such as the full child height of a
            // scroll view, even when that is taller than the screen.
            view.measure(WidthSpec, HeightSpec);
        }

        // Layout runs after measuring so that drawing uses the new size, with the view placed at
        // the origin of the bitmap.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Callback the host activity implements for send more: channel is the completed transfer's
     * channel and anotherChannel is the NextChannel argument.
     */
    public interface ReceiptListener {
        void onSendMore(String channel, String anotherChannel, Sender data, String beneficiaryId);
    }
}
