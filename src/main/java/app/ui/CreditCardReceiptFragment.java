/*
 * Shows a card transaction receipt as a full-screen dialog. onCreate stores the hosting activity
 * as context and sets the dialog style. onCreateView then reads the receipt fields from the
 * argument bundle, stamps the current local date and time, binds the layout's views and fills them
 * through populateReceipt. It also hands this fragment to the print, share, WhatsApp-share and
 * close button listeners. The static and public helpers render a view to a bitmap and pad text
 * into fixed-width lines.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CreditCardReceiptFragment extends DialogFragment {
    public static final int NONE = 0;
    /**
     * Log tag used by onDismiss, built from the class's simple name.
     */
    public String tag = CreditCardReceiptFragment.class.getSimpleName();
    public Context context;
    public String transactionId = "";
    public String status = "";
    public String mobileNo = "";
    /**
     * currentDateTime is filled in onCreateView before populateReceipt reads it, so
     * populateReceipt depends on that order.
     */
    public String transactionDate = "", currentDateTime = "";
    public String customerName = "";
    public String amount = "";
    public String bankRrn = "";
    public String cardNumber = "";
    public MaterialTextView transactionIdText;
    public MaterialTextView customerNameText;
    public MaterialTextView mobileNumberText;
    public MaterialTextView amountText;
    public MaterialTextView bankRrnText;
    public MaterialTextView cardNumberText;
    public MaterialTextView transactionDateText;
    public MaterialTextView rupeeText;
    public FloatingActionButton printButton, shareButton,shareWhatsAppButton;
    public FloatingActionButton closeButton;
    public NestedScrollView billDetailsScrollView;
    public MaterialTextView titleText, subtitleText, dateText, timeText;



    public ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();


    /**
     * Evaluated once when the field is initialised, while operations is still empty, so it holds 0
     * and does not follow later changes to the list.
     */
    public int operationCount = operations.size();

    /**
     * Lays the view out at its measured size and paints it into a new ARGB_8888 bitmap.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {

        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);
        // With a zero or negative width or height, measure is skipped and the view's existing
        // measured size is used, so the view must already have a nonzero measured size because
        // Bitmap.createBitmap rejects zero dimensions.
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }

        // The view is laid out at the origin so that drawing starts at the bitmap's top-left
        // corner.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first and view.draw paints over it.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Pads content with spaces so it sits centred in a line of charsLength characters and ends
     * with a newline. When the padding is odd, the extra space goes on the right. For example,
     * "ABC" with 8 gives 5 extra spaces: 2 before and 3 after, so "  ABC   \n". Content at or
     * above charsLength is returned with only a newline and is not cut.
     */
    public final String centerText(String content, int charsLength) {
        String text = "";
        int chars = content.length();

        if (chars < charsLength) {
            int extraChars = charsLength - chars;
            int space = extraChars / 2;
            int extraLastSpace = extraChars - space;
            StringBuffer firstHalf = new StringBuffer();
            StringBuffer lastHalf = new StringBuffer();
            for (int i = 1; i <= space; i++)
                firstHalf.append(" ");
            for (int i = 1; i <= extraLastSpace; i++)
                lastHalf.append(" ");
            text = firstHalf + content + lastHalf + "\n";
        } else
            text = content + "\n";


        return text;
    }

    /**
     * Puts content1 at the left and content2 at the right edge of a line charsLength wide. For
     * example, "Amt" and "100" with 10 give 4 spaces, so "Amt    100\n".
     */
    public final String alignRightText(String content1, String content2, int charsLength) {
        String text = "";
        int chars = content1.length();
        int totalLength = chars + content2.length();

        int extraChars = charsLength - totalLength;
        // When fewer than two spaces would separate the parts, for example the same texts with 7,
        // each part goes on its own line instead.
        if (extraChars >= 2) {
            StringBuffer space = new StringBuffer();

            for (int i = 1; i <= extraChars; i++)
                space.append(" ");
            text = content1 + space + content2 + "\n";
        } else
            text = content1 + "\n" + content2 + "\n";

        return text;
    }


    /**
     * Writes the receipt values into the bound views. Any null value is shown as the NA string
     * resource, so the views must be bound and context must be set first.
     */
    public final void populateReceipt(String transactionId, String customerName, String mobileNumber, String amount, String bankRrn, String transactionDate, String currentDateTime, String cardNumber) {
        titleText.setText(context.getResources().getString(R.string.Trn_ID_colon) + (transactionId != null ? transactionId : context.getResources().getString(R.string.NA)));
        subtitleText.setVisibility(View.VISIBLE);

        // Splits on the single space that the dd-MMM-yyyy HH:mm:ss format in onCreateView puts
        // between date and time. Index 0 is the date and index 1 is the time.
        dateText.setText(currentDateTime.trim().split(" ")[0]);
        timeText.setText(currentDateTime.trim().split(" ")[1]);

        transactionIdText.setText(transactionId == null ? context.getResources().getString(R.string.NA) : transactionId);
        customerNameText.setText(customerName == null ? context.getResources().getString(R.string.NA) : customerName);
        mobileNumberText.setText(mobileNumber == null ? context.getResources().getString(R.string.NA) : mobileNumber);
        amountText.setText(amount == null ? context.getResources().getString(R.string.NA) : amount);
        bankRrnText.setText(bankRrn == null ? context.getResources().getString(R.string.NA) : bankRrn);
        transactionDateText.setText(transactionDate == null ? context.getResources().getString(R.string.NA) : transactionDate);

        cardNumberText.setText(cardNumber == null ? context.getResources().getString(R.string.NA) : cardNumber);
        rupeeText.setText(getText(R.string.rupee));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept here because populateReceipt resolves its string resources through
        // context.
        context = getActivity();
        // The style must be set in onCreate, before the dialog is built, for the full-screen
        // transparent theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_credit_card_receipt, container, false);
        Bundle mArgs = getArguments();

        // Keys that are absent leave the empty-string defaults in place. A key that is present but
        // maps to null stores null, which populateReceipt then shows as NA.
        if (mArgs != null) {
            if (mArgs.containsKey("strTransactionDate")) {
                transactionDate = mArgs.getString("strTransactionDate");
            }
            if (mArgs.containsKey("strTransactionId")) {
                transactionId = mArgs.getString("strTransactionId");
            }
            if (mArgs.containsKey("strCustomerName")) {
                customerName = mArgs.getString("strCustomerName");
            }
            if (mArgs.containsKey("strMobileNo")) {
                mobileNo = mArgs.getString("strMobileNo");
            }
            if (mArgs.containsKey("strAmount")) {
                amount = mArgs.getString("strAmount");
            }
            if (mArgs.containsKey("strBankRRN")) {
                bankRrn = mArgs.getString("strBankRRN");
            }
            // status is read here but is not passed to populateReceipt.
            if (mArgs.containsKey("strStatus")) {
                status = mArgs.getString("strStatus");
            }
            if (mArgs.containsKey("strCardNumber")) {
                cardNumber = mArgs.getString("strCardNumber");
            }
        }


        try {
            Calendar cal = Calendar.getInstance();

            // The pattern uses the default locale, and the single space in it is what
            // populateReceipt splits on.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            currentDateTime = sdf.format(cal.getTime());

            System.out.println("datetime:" + currentDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


        transactionIdText = layout.findViewById(R.id.tvCreditCardReceiptTransactionId);
        rupeeText = layout.findViewById(R.id.tvCreditCardReceiptRupee);

        transactionDateText = layout.findViewById(R.id.tvCreditCardReceiptTransactionDate);
        customerNameText = layout.findViewById(R.id.tvCreditCardReceiptCustomerName);
        mobileNumberText = layout.findViewById(R.id.tvCreditCardReceiptMobileNumber);
        amountText = layout.findViewById(R.id.tvCreditCardReceiptAmount);
        bankRrnText = layout.findViewById(R.id.tvCreditCardReceiptBankRRN);
        cardNumberText = layout.findViewById(R.id.tvCreditCardReceiptCardNumber);
        ConstraintLayout rootLayout = layout.findViewById(R.id.rootCreditCardReceipt);
        shareButton = layout.findViewById(R.id.fabShareReceipt);
        closeButton = layout.findViewById(R.id.fabCloseReceipt);
        shareWhatsAppButton = layout.findViewById(R.id.fabShareToWhatsApp);
        printButton = layout.findViewById(R.id.fabPrintReceipt);
        billDetailsScrollView = layout.findViewById(R.id.nsvCreditCardReceiptBillDetails);
        LinearLayout main1 = layout.findViewById(R.id.llCreditCardReceipt);

        titleText = layout.findViewById(R.id.tvTitle);
        subtitleText = layout.findViewById(R.id.tvSubtitle);
        dateText = layout.findViewById(R.id.tvDate);
        timeText = layout.findViewById(R.id.tvTime);

        // Called only after every view above is bound, since populateReceipt writes into those
        // fields directly.
        populateReceipt(transactionId, customerName, mobileNo, amount, bankRrn, transactionDate, currentDateTime, cardNumber);

        // Each listener is given this fragment rather than individual values.
        printButton.setOnClickListener(new CreditCardPrintReceiptClickListener(this));
        shareButton.setOnClickListener(new CreditCardShareReceiptClickListener(this));
        closeButton.setOnClickListener(new CloseReceiptClickListener(this));
        shareWhatsAppButton.setOnClickListener(new CreditCardWhatsAppShareClickListener(this));

        return layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Apart from the base dismissal, this only logs the event.
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the window is changed
        // only when one exists.
        if (dialog != null) {
            // Makes the dialog window fill the screen in both directions and uses the slide
            // animation style for its enter and exit.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }
}
