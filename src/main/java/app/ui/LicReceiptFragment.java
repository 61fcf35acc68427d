/*
 * Shows a full-screen receipt dialog with transaction, customer, policy, amount, date and mode
 * values. onCreate sets the theme and keeps the host activity as the context. onCreateView copies
 * the argument values into string fields, stamps the current date and time, and writes each value
 * into its text view with an NA fallback; onStart then sizes the window and sets its animation.
 * Each of the four action buttons gets a listener object that receives this fragment. The static
 * createBitmapFromView renders a view into a bitmap, and centerText and formatLineWithRightText
 * pad strings into fixed-width lines that end in a newline.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LicReceiptFragment extends DialogFragment {
    
    public static final int defaultFlags = 0;

    /**
     * Each starts as an empty string, so an absent argument key shows empty text; only a key
     * stored with a null value makes its view fall back to NA. tag is the class name used for
     * logging, and timestamp is filled in onCreateView.
     */
    public String
            transactionId = "",
            customerName = "",
            amount = "",
            policyNo = "",
            date = "",
            mode = "",
            mobile = "",

    tag = LicReceiptFragment.class.getSimpleName(),
            timestamp ="";
    public MaterialTextView
            headerDateText,
            headerTimeText,
            headerSubtitleText,
            titleText,
            transactionIdText,
            customerNameText,
            amountText,
            policyNoText,
            paymentDateText,
            paymentModeText;
    public FloatingActionButton
            closeFab,
            printFab,
            shareFab,
            whatsAppFab;
    public NestedScrollView
            billDetailsScroll;
    /**
     * Set from getActivity in onCreate and used for resources and the layout manager in
     * onCreateView, so those lookups assume onCreate ran while the fragment was attached.
     */
    public Context hostContext;


    public ArrayList<ContentProviderOperation>
            contentOperations = new ArrayList<>();
    /**
     * Evaluated once when the fragment is constructed, so it holds 0 and does not follow later
     * additions to contentOperations.
     */
    public int
            operationCount = contentOperations.size();

    /**
     * If w and h are both positive, the view is measured to exactly that size; otherwise its
     * existing measured size is kept, and that size must already be positive because
     * Bitmap.createBitmap rejects a zero width or height. The view is then laid out at the origin
     * and drawn, background first, onto an ARGB_8888 bitmap of the measured size.
     */
    public static Bitmap createBitmapFromView(View v, int w, int h) {
        Log.e("Bitmap", "createBitmapFromView: " + w + " x " + h);
        if (w > 0 && h > 0) {
            v.measure(
                    View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            );
        }
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                v.getMeasuredWidth(),
                v.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        Log.e("Bitmap", "createBitmapFromView: " + v.getMeasuredWidth() + " x " + v.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg.draw(canvas);
        }
        v.draw(canvas);
        return bitmap;
    }

    // center output text
    public final String centerText(String str, int columnWidth) {
        // Padding is split so that the odd space goes on the right. Example: ABC in width 10
        // leaves 7 spaces, 3 before and 4 after, giving 10 characters plus a newline. Text as wide
        // as the column or wider is returned unpadded, with only the newline added.
        int l = str.length();
        String s = "";
        if (l < columnWidth) {
            int width = columnWidth - l;
            int start = width / 2;
            int end = width - start;

            StringBuffer bufStart = new StringBuffer();
            StringBuffer bufEnd = new StringBuffer();
            for (int i = 1; i <= start; i++) {
                bufStart.append(" ");
            }
            for (int i = 1; i <= end; i++) {
                bufEnd.append(" ");
            }
            s = bufStart + str + bufEnd + "\n";
        } else {
            s = str + "\n";
        }
        return s;
    }

    // space between left and right text
    public final String formatLineWithRightText(String left, String right, int columnWidth) {
        // Fills the gap so that left and right together span columnWidth. Example: Amt and 100 in
        // width 10 leave a gap of 4, giving Amt, four spaces, 100 and a newline. If the gap would
        // be under 2, left and right go on separate lines instead.
        int len1 = left.length();
        int len2 = right.length();
        String s = "";
        int difference = columnWidth - (len1 + len2);
        if (difference >= 2) {
            int width = difference;
            StringBuffer buf = new StringBuffer();
            for (int i = 1; i <= width; i++) {
                buf.append(" ");
            }
            s = left + buf + right + "\n";
        } else {
            s = left + "\n" + right + "\n";
        }
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getActivity();
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.lic_receipt_fragment, container, false);
    


        // Each key is copied only if present; a missing bundle or key leaves the field's empty
        // default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("transaction_id")) {
                transactionId = bundle.getString("transaction_id");
            }
            if (bundle.containsKey("name")) {
                customerName = bundle.getString("name");
            }
            if (bundle.containsKey("policy_no")) {
                policyNo = bundle.getString("policy_no");
            }

            if (bundle.containsKey("amount")) {
                amount = bundle.getString("amount");
            }
            if (bundle.containsKey("date")) {
                date = bundle.getString("date");
            }
            if (bundle.containsKey("mode")) {
                mode = bundle.getString("mode");
            }
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile");
            }
        }

        try {
            // The timestamp records when the view is created, not the payment date, which comes
            // from the date argument.
            Calendar cal = Calendar.getInstance();
            // Uses a 24-hour clock, in the default locale. The header below
            // splits this text on its single space into the date and time parts.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            timestamp = sdf.format(cal.getTime());
            System.out.println("datetime:" + timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);


        transactionIdText = rootView.findViewById(R.id.tvCCReceiptTransactionId);
        customerNameText = rootView.findViewById(R.id.tvCCReceiptName);
        policyNoText = rootView.findViewById(R.id.tvCCReceiptPolicyNo);
        amountText = rootView.findViewById(R.id.tvCCReceiptAmount);
        paymentDateText = rootView.findViewById(R.id.tvCCReceiptDate);
        paymentModeText = rootView.findViewById(R.id.tvCCReceiptMode);

        ConstraintLayout rootLayout = rootView.findViewById(R.id.rootCCReceipt);
        shareFab = rootView.findViewById(R.id.fabShareReceipt);
        closeFab = rootView.findViewById(R.id.fabCloseReceipt);
        whatsAppFab = rootView.findViewById(R.id.fabShareToWhatsApp);
        printFab = rootView.findViewById(R.id.fabPrintReceipt);
        billDetailsScroll = rootView.findViewById(R.id.nsvCCReceiptBillDetails);
        LinearLayout contentLayout = rootView.findViewById(R.id.llCCReceipt);

        titleText = rootView.findViewById(R.id.tvTitle);
        headerSubtitleText = rootView.findViewById(R.id.tvSubtitle);
        headerDateText = rootView.findViewById(R.id.tvDate);
        headerTimeText = rootView.findViewById(R.id.tvTime);

        final String transactionIdStr = transactionId;
        final String policyNoStr = policyNo;
        final String customerNameStr = customerName;
        final String amountStr = amount;
        final String modeStr = mode;
        final String timestampStr = timestamp;

        StringBuilder builder = new StringBuilder();
        // The title shows the labelled transaction id, or the label and NA when the id is null.
        titleText.setText(AppUtils.appendLabel(hostContext, R.string.Trn_ID_colon, builder, transactionIdStr != null ?
                transactionIdStr : hostContext.getResources().getString(R.string.NA))
        );
        // The subtitle is only made visible here; its text is not set in this code.
        headerSubtitleText.setVisibility(View.VISIBLE);
        headerDateText.setText(timestampStr.trim().split(" ")[0]);
        headerTimeText.setText(timestampStr.trim().split(" ")[1]);

        // Each detail view shows its value, or the NA string when the value is null; an empty
        // value is shown as empty, not as NA.
        transactionIdText.setText(transactionIdStr != null ?
                transactionIdStr :
                hostContext.getResources().getString(R.string.NA)
        );
        customerNameText.setText(customerNameStr != null ?
                customerNameStr :
                hostContext.getResources().getString(R.string.NA)
        );
        policyNoText.setText(policyNoStr != null ?
                policyNoStr :
                hostContext.getResources().getString(R.string.NA)
        );
        amountText.setText(amountStr != null ?
                amountStr :
                hostContext.getResources().getString(R.string.NA)
        );
        final String dateStr = date;
        paymentDateText.setText(dateStr != null ?
                dateStr :
                hostContext.getResources().getString(R.string.NA)
        );
        paymentModeText.setText(modeStr != null ?
                modeStr :
                hostContext.getResources().getString(R.string.NA)
        );


        // Each action button gets a listener object constructed with this fragment, so every
        // listener holds a reference to it.
        printFab.setOnClickListener(new LicPrintReceiptClickListener(this));
        shareFab.setOnClickListener(new LicShareReceiptClickListener(this));
        closeFab.setOnClickListener(new CloseReceiptClickListener(this));
        whatsAppFab.setOnClickListener(new LicShareWhatsAppClickListener(this));

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(tag, "onDismiss:");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-screen size and slide animation are applied on every start, and skipped while there
        // is no dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }

    }
}
