/*
 * Shows a full-screen receipt dialog for one transaction. onCreateView reads the transaction id,
 * name, mobile, amount, email, user id and plan from the arguments, stamps the current device time
 * and fills the matching text views. The four floating buttons get print, close and two share
 * listeners, each bound to this fragment. centerText and formatLine pad text to a fixed column
 * width, and createBitmapFromView renders a view into a bitmap.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.util.AppUtils;

import in.lorvitor.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReceiptFragment extends DialogFragment {

    public TextView titleView;
    public Context context;
    public static final String TAG = ReceiptFragment.class.getSimpleName();
    public FloatingActionButton shareButton, closeButton, printButton, whatsAppButton;
    /**
     * Holds the timestamp in the dd-MMM-yyyy HH:mm:ss pattern, and the date and time views are
     * both split from it.
     */
    public String dateTime = "";


    /**
     * Field initializers run in declaration order, so this assigns a new empty list to contactOperations
     * before its own declaration. That declaration has no initializer, so it keeps this list and
     * operationCount is always 0.
     */
    public int operationCount = (contactOperations = new ArrayList<>()).size();

    public TextView dateView, timeView, mobileView, amountView, transactionIdView, nameView,
            mbUserIdView, emailView, planView;

    /**
     * Each of these stays null when its key is absent from the arguments.
     */
    public String amount, email, mobile, mbUserId, plan, name, transactionId;
    public ArrayList<ContentProviderOperation> contactOperations;

    public NestedScrollView billScrollView;

    public ReceiptFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it runs in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog_Transparent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.medi_receipt_fragment, container, false);

        Bundle bundle = getArguments();
        context = getContext();

        // Each key is checked with containsKey, so a missing key leaves its field at its previous
        // value instead of overwriting it with the null that getString would return.
        if (bundle != null) {
            if (bundle.containsKey("transaction_id")) {
                transactionId = bundle.getString("transaction_id");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile");
            }
            if (bundle.containsKey("amount")) {
                amount = bundle.getString("amount");
            }
            if (bundle.containsKey("email")) {
                email = bundle.getString("email");
            }
            if (bundle.containsKey("mb_user_id")) {
                mbUserId = bundle.getString("mb_user_id");
            }
            if (bundle.containsKey("plan")) {
                plan = bundle.getString("plan");
            }
            if (bundle.containsKey("date")) {
                String date = bundle.getString("date");
            }
        }

        titleView = view.findViewById(R.id.tvTitle);
        dateView = view.findViewById(R.id.tvDate);
        timeView = view.findViewById(R.id.tvTime);
        emailView = view.findViewById(R.id.tvCCReceiptEmail);
        mobileView = view.findViewById(R.id.tvCCReceiptMobile);
        amountView = view.findViewById(R.id.tvCCReceiptAmount);
        transactionIdView = view.findViewById(R.id.tvCCReceiptTransactionId);
        nameView = view.findViewById(R.id.tvCCReceiptName);
        planView = view.findViewById(R.id.tvCCReceiptPlan);
        mbUserIdView = view.findViewById(R.id.tvCCReceiptMbUserId);
        billScrollView = view.findViewById(R.id.nsvCCReceiptBillDetails);
        shareButton = view.findViewById(R.id.fabShareReceipt);
        closeButton = view.findViewById(R.id.fabCloseReceipt);
        whatsAppButton = view.findViewById(R.id.fabShareToWhatsApp);
        printButton = view.findViewById(R.id.fabPrintReceipt);


        try {
            Calendar calendar = Calendar.getInstance();
            // The single space between the date and time parts is what the splits below depend on.
            // HH is a 24-hour clock, and MMM follows the default locale.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            dateTime = dateFormat.format(calendar.getTime());
            System.out.println("datetime:" + dateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }

        printButton.setOnClickListener(new PrintReceiptClickListener(this));

        whatsAppButton.setOnClickListener(new ShareWhatsAppClickListener(this));

        shareButton.setOnClickListener(new MediBuddyShareReceiptClickListener(this));

        closeButton.setOnClickListener(new CloseReceiptClickListener(this));

        // The transaction id fills both the title and its own field.
        titleView.setText(transactionId);
        // With the pattern above, index 0 is the dd-MMM-yyyy part and index 1 is the HH:mm:ss
        // part.
        dateView.setText(dateTime.trim().split(" ")[0]);
        timeView.setText(dateTime.trim().split(" ")[1]);
        emailView.setText(email);
        mobileView.setText(mobile);
        amountView.setText(amount);
        transactionIdView.setText(transactionId);
        nameView.setText(name);
        planView.setText(plan);
        mbUserIdView.setText(mbUserId);

        return view;
    }

    /**
     * Pads text with spaces to width len and adds a newline, and for an odd gap the left side gets
     * the smaller half. For example, "ab" with len 7 gives totalSpaces 5, leftSpaces 2 and
     * rightSpaces 3, so the result is two spaces, ab, three spaces and a newline. Text at least
     * len long is not cut but is passed to AppUtils.appendSeparator with a newline.
     */
    public final String centerText(String text, int len) {
        String out;
        int textLength = text.length();
        if (textLength < len) {
            int totalSpaces = len - textLength;
            int leftSpaces = totalSpaces / 2;
            int rightSpaces = totalSpaces - leftSpaces;
            StringBuffer leftBuffer = new StringBuffer();
            StringBuffer rightBuffer = new StringBuffer();
            for (int i = 1; i <= leftSpaces; i++) {
                leftBuffer.append(" ");
            }
            for (int i = 1; i <= rightSpaces; i++) {
                rightBuffer.append(" ");
            }
            out = leftBuffer + text + rightBuffer + "\n";
        } else {
            out = AppUtils.appendSeparator(text, "\n");
        }
        return out;
    }

    /**
     * Puts left and right on one line of width len with spaces in between. For example, "Total"
     * and "50" with len 12 leave 12 − 7 = 5 middle spaces, giving "Total     50" and a newline.
     * When fewer than two spaces would remain, the parts go to AppUtils.joinWithSeparators with
     * newline separators instead of being padded.
     */
    public final String formatLine(String left, String right, int len) {
        String out;
        int textLength = left.length() + right.length();
        int middleSpaces = len - textLength;
        if (middleSpaces >= 2) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 1; i <= middleSpaces; i++) {
                buffer.append(" ");
            }
            out = left + buffer + right + "\n";
        } else {
            out = AppUtils.joinWithSeparators(left, "\n", right, "\n");
        }
        return out;
    }

    /**
     * Lays out the view at the origin and draws its background, then its content, onto a new
     * ARGB_8888 bitmap of the measured size. A positive width and height force an exact measure
     * first. Otherwise the view's existing measurement is used, and createBitmap throws if that is
     * zero in either dimension.
     */
    public static Bitmap createBitmapFromView(View view, int width, int height) {

        Log.e("Bitmap", "createBitmapFromView: " + width + " x " + height);

        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        }

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Log.e("Bitmap", "createBitmapFromView: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());

        Canvas c = new Canvas(b);

        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        view.draw(c);

        return b;
    }

}
