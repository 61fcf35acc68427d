package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import app.adapter.CallEmailAdapter;

import core.base.app.ui.UiHelper;

import in.lorvitor.app.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Zero chars are unfilled slots, as left by extractDigits, and are skipped. A separator
     * follows index i when (i + 1) is a multiple of separatorHopLen, but never after the last
     * slot. For example, "12345678" with hop 4 and ' ' gives "1234 5678".
     */
    public static String formatWithSeparator(char[] value, int separatorHopLen, char separatorCharacter) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            char ch = value[i];
            if (ch != 0) {
                stringBuilder.append(ch);
                // The test uses the slot index, not the output length, so skipped zero slots still
                // count toward where separators fall.
                if (
                        i > 0 &&
                                i < (value.length - 1) &&
                                (i + 1)%separatorHopLen == 0
                ) {
                    stringBuilder.append(separatorCharacter);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null if hashing or encoding fails, so callers must handle a null result.
     */
    public static String sha512Hex(String passwordToHash) {
        String generatedPassword = null;
        try {
            // Create MessageDigest instance for SHA-512
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            //Reset the Message Digest.
            md.reset();
            //Get the bytes of the password.
            byte[] bytes = passwordToHash.getBytes("utf8");
            //This is where the actual hashing takes place.
            md.update(bytes);
            //digest() method is called to calculate message digest of an input and return array of byte
            byte[] digestBytes = md.digest();
            // BigInteger represents an immutable arbitrary-precision integer
            // format string to hexadecimal format
            generatedPassword = String.format("%0128x", new BigInteger(1, digestBytes));
        } catch(Exception e) {
            //Thrown if the hashing algorithm or the encoding is not available
            e.printStackTrace();
        }
        return generatedPassword;
    }

    //Convert a date with format MM/dd/yyyy to a week older date with same format
    public static String getDateOneWeekBefore(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(dateString);
            //convert Date to Calendar
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            date = calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdf.format(date);
    }

    public static String getCurrentDateUs() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return simpledateformat.format(calendar.getTime());
    }

    public static String getCurrentDateDayMonthName() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return simpledateformat.format(calendar.getTime());
    }

    /**
     * The cast truncates rather than rounds. At density 1.5, 5dp gives 7.5 and returns 7.
     */
    public static int dipToPixels(float dipValue, Context context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }

    /**
     * Uses the system display metrics, so no Context is needed. Like dipToPixels, it truncates
     * toward zero.
     */
    public static int dipToPixelsSystem(int dipValue) {
        int pixelScale = (int) (dipValue * Resources.getSystem().getDisplayMetrics().density);
        return pixelScale;
    }

    /**
     * The result always has length maxLength. Non-digits are dropped, reading stops after
     * maxLength digits, and unused trailing slots stay '\0', which formatWithSeparator skips.
     */
    public static char[] extractDigits(Editable editable, int maxLength) {
        char[] cards = new char[maxLength];

        int dLength = 0;
        int dIndex = 0;

        while(dIndex < editable.length() && dLength < maxLength) {
            char ch = editable.charAt(dIndex);
            if (Character.isDigit(ch)) {
                cards[dLength] = ch;
                dLength++;
            }
            dIndex++;
        }
        return cards;
    }

    /**
     * Parses MM/dd/yyyy and returns a date such as "05 Mar 2024". If parsing fails, the input
     * comes back unchanged.
     */
    public static String formatDateDayMonthNameYear(String tsfDateString) {
        // Locale.US keeps the MMM month names in English whatever the device locale is.
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            Date date = in.parse(tsfDateString);
            tsfDateString = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tsfDateString;
    }

    /**
     * This and the next formatters read "dd MMM yyyy" with English month names. On a
     * ParseException they return the input unchanged.
     */
    public static String formatDateMonthDayYearDash(String currentFormatDateString) {
        SimpleDateFormat in = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        try {
            Date date = in.parse(currentFormatDateString);
            currentFormatDateString = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentFormatDateString;
    }

    public static String formatDateYearFirstSlash(String currentFormatDateString) {
        SimpleDateFormat in = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        try {
            Date date = in.parse(currentFormatDateString);
            currentFormatDateString = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentFormatDateString;
    }

    public static String formatDateIsoDash(String currentFormatDateString) {
        SimpleDateFormat in = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = in.parse(currentFormatDateString);
            currentFormatDateString = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentFormatDateString;
    }

    public static String formatDateUsToYearFirstSlash(String currentFormatDateString) {
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        try {
            Date date = in.parse(currentFormatDateString);
            currentFormatDateString = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentFormatDateString;
    }

    /**
     * Walks the whole view tree. Text fields are emptied and checkboxes unticked at any depth.
     */
    public static void clearInputs(ViewGroup layout) {
        for(int i = 0, l = layout.getChildCount(); i < l; i++) {
            View view = layout.getChildAt(i);

            if (view instanceof TextInputEditText) {
                ((TextInputEditText)view).setText("");
            }

            if (view instanceof MaterialCheckBox) {
                ((MaterialCheckBox)view).setChecked(false);
            }

            // Only groups that have children are descended into.
            if (view instanceof ViewGroup && (ViewGroup)view != null && ((ViewGroup)view).getChildCount() > 0)
                clearInputs((ViewGroup)view);
        }
    }

    /**
     * The result is true only if the input fits inputMaxLength and every position is valid. Each
     * 1-based position that is a multiple of separatorFrequencyLimit must be the separator, and
     * all other positions must be digits. With limit 5, "1234 5678" matches. Empty input within
     * the limit matches.
     */
    public static boolean matchesFormattedNumber(Editable editable, int inputMaxLength, int separatorFrequencyLimit, char separator) {
        boolean matches = false;

        if (editable.length() <= inputMaxLength) {
            matches = true;
        }

        for (int i=0;i<editable.length();i++) {
            // The &= makes any single failing position, or an over-length input, stick as false.
            matches &= (
                    i > 0
                            && (i+1)%separatorFrequencyLimit==0
            ) ? (separator == editable.charAt(i)) :
                    (Character.isDigit(editable.charAt(i)));
        }

        return matches;
    }

    /**
     * A null activity makes this a no-op.
     */
    public static void hideKeyboard(Activity activity, View viewToAttachTo) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewToAttachTo.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        if(activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * status must be non-null, since a switch on a null String throws NullPointerException.
     * Unrecognised values hide the icon frame, just as "" does.
     */
    public static void showStatusDialog(Context context, String titleString, String descString, String status) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.transaction_status_dialog, null);

        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDescription = dialogView.findViewById(R.id.tvDialogDesc);

        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        FrameLayout flStatus = dialogView.findViewById(R.id.flStatus);

        Button btnHome = dialogView.findViewById(R.id.btnHome);
        btnHome.setText(context.getResources().getString(R.string.Okay));

        switch(status) {
            case "success":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case "":
                flStatus.setVisibility(View.GONE);
                break;
            case "error":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case "warning":
                imgStatusIcon.setVisibility(View.VISIBLE);
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
            default:
                flStatus.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // Title and description are set after show(). An empty value hides its view rather than
        // leaving a blank gap.
        if (!TextUtils.isEmpty(titleString)) {
            tvDialogTitle.setText(titleString);
        } else {
            tvDialogTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(descString)) {
            tvDescription.setText(descString);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        btnHome.setOnClickListener(new ErrorDialogDismissListener(dialog));
    }

    /**
     * context must be an Activity because of the cast below. Here 0 is error, 1 success and 2
     * warning; 3 hides the icon frame. Any other value keeps the layout's default icon.
     */
    public static void showTransactionStatusDialog(Context context, String titleString, String descString, int status) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDescription = dialogView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        FrameLayout flStatus = dialogView.findViewById(R.id.flStatus);
        Button btnHome = dialogView.findViewById(R.id.btnHome);

        UiHelper.setButtonText(context, R.string.Okay, btnHome);

        switch(status) {
            case 0:
                imgStatusIcon.setImageResource(R.drawable.ic_sad_face);
                break;
            case 1:
                imgStatusIcon.setImageResource(R.drawable.ic_happy_face);
                break;
            case 2:
                imgStatusIcon.setImageResource(R.drawable.ic_warning_face);
                break;
            case 3:
                flStatus.setVisibility(View.GONE);
            default:
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        UiHelper.styleDialogWindow(0, dialog.getWindow());
        // Showing a dialog for a finishing Activity is skipped. The views are still filled in
        // afterwards.
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }

        tvDialogTitle.setText(titleString);
        tvDescription.setText(descString);

        btnHome.setOnClickListener(new StatusDialogDismissListener(dialog));
    }

    /**
     * position 0 lists numbers to call and 1 lists email ids. Any other value leaves the list
     * without an adapter and the title unset. context must be an Activity because of the cast.
     */
    public static void showCallEmailDialog(Context context, int position, ArrayList<String> arrayList) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.call_email_dialog, null);

        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvCallEmailDialog = dialogView.findViewById(R.id.rvCallEmailDialog);
        rvCallEmailDialog.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setText(context.getResources().getString(R.string.Cancel));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        UiHelper.styleDialogWindow(0, dialog.getWindow());
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }

        CallEmailAdapter adapter = null;
        switch(position) {
            case 0:
                tvDialogTitle.setText(context.getResources().getString(R.string.Mobile_Number_to_Call_msg));
                // The adapter gets the dialog so that picking an entry can act on it.
                adapter = new CallEmailAdapter(arrayList, context, position, dialog);
                rvCallEmailDialog.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                tvDialogTitle.setText(context.getResources().getString(R.string.select_the_Email_id_to_mail));
                adapter = new CallEmailAdapter(arrayList, context, position, dialog);
                rvCallEmailDialog.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }

        btnCancel.setOnClickListener(new CancelClickListener(dialog));
    }
}
