/*
 * Static helpers for the app's screens. They convert date strings between "MM/dd/yyyy", the
 * displayed "dd MMM yyyy" and the request formats, all through US-locale SimpleDateFormat. They
 * also group and check digit strings, hash to SHA-512 hex, build status and choice dialogs from
 * inflated layouts, and wrap reading, checking and styling of views. Most wrapper names lead into
 * a few cores: resString turns a Context, Resources or Fragment plus an id into text, fieldString
 * gives a field's trimmed text, showTransactionStatusDialog draws the status dialog and logText
 * joins log parts. Nothing is kept between calls, since every method is static and works only on
 * its arguments. extractDigits gives the zero-padded array that formatWithSeparator reads, and
 * matchesFormattedNumber checks the separator layout that formatWithSeparator produces.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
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
import in.lorvitor.app.ui.PinView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Several names are overloaded with different results. showMessage with (source, id, context, int)
 * shows a toast, with an extra String before the int it opens a status dialog, with (Context,
 * String, String, int) it shows the given texts, and with (source, id, target) it marks a field
 * error. showStatusDialog takes a String status in one form and an int in the others. Java picks
 * the form from the argument types at compile time, so changing one argument's type can switch
 * silently between a toast, a dialog and a field error.
 */
public class AppUtils {

    /**
     * Separator positions follow array indexes, not the count of characters kept. With hop 4 and
     * the digits of "12345678" the result is "1234-5678", and sixteen digits give
     * "1234-5678-9012-3456".
     */
    public static String formatWithSeparator(char[] value, int separatorHopLen, char separatorCharacter) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            char ch = value[i];
            // Zero chars are the empty slots that extractDigits leaves, and they are dropped. The
            // separator test sits inside this branch, so an empty slot never gets a separator
            // either.
            if (ch != 0) {
                stringBuilder.append(ch);
                // i > 0 keeps a hop of 1 from placing a separator after the first char, and i <
                // length - 1 keeps one off the final slot. The test looks at array length, not at
                // what follows: five digits in an array of eight give "1234-5", and four give
                // "1234-".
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
     * Returns the SHA-512 digest of the text's UTF-8 bytes as lowercase hex. The "%0128x" format
     * left-pads it with zeros to exactly 128 digits, two per digest byte. BigInteger with signum 1
     * keeps a digest whose top bit is set from being read as negative.
     */
    public static String sha512Hex(String passwordToHash) {
        // Stays null unless every step below completes, so callers must be ready for a null
        // result.
        String generatedPassword = null;
        // Catching Exception covers a missing algorithm, a missing charset and the
        // NullPointerException of a null argument alike; each of them ends in a null return.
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
        // A default SimpleDateFormat is lenient, so an out-of-range field such as month 13 rolls
        // into the next year instead of failing the parse.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Stays null if parsing throws, and that null selects the fallback in the return
        // statement.
        Date date = null;
        try {
            date = sdf.parse(dateString);
            //convert Date to Calendar
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add rolls across month and year boundaries. The 3rd of a month that follows
            // a 31-day month gives the 27th of that earlier month, and the first days of January
            // land in December of the year before.
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            date = calendar.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception while parsing leaves date null, so an unreadable input, null included,
        // comes back exactly as it was passed in.
        return date == null ? dateString : sdf.format(date);
    }

    /**
     * Today by the device clock in the default time zone, as "MM/dd/yyyy". getDateOneWeekBefore
     * and formatDateDayMonthNameYear read this same format, so the output can be passed straight
     * to them.
     */
    public static String getCurrentDateUs() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return simpledateformat.format(calendar.getTime());
    }

    public static String getCurrentDateDayMonthName() {
        // Same day as "dd MMM yyyy" with English month abbreviations. formatDateMonthDayYearDash,
        // formatDateYearFirstSlash and formatDateIsoDash read this format back.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return simpledateformat.format(calendar.getTime());
    }

    /**
     * applyDimension multiplies by the given context's display density, and the int cast truncates
     * toward zero: 10 dp at density 2.75 is 27.5 and then 27 pixels.
     */
    public static int dipToPixels(float dipValue, Context context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }

    public static int dipToPixelsSystem(int dipValue) {
        // Uses the system resources' density rather than any context's, and also truncates: 3 dp
        // at density 2.625 gives 7.875 and then 7.
        int pixelScale = (int) (dipValue * Resources.getSystem().getDisplayMetrics().density);
        return pixelScale;
    }

    /**
     * Returns an array of exactly maxLength chars holding the text's digits in order. Spaces,
     * separators and other non-digits are skipped, and digits beyond maxLength are ignored.
     */
    public static char[] extractDigits(Editable editable, int maxLength) {
        // Slots that are never filled keep the char default of zero, which formatWithSeparator
        // treats as absent.
        char[] cards = new char[maxLength];

        int dLength = 0;
        int dIndex = 0;

        // Stops at whichever comes first, the end of the text or a full array: "12 34-56" with
        // maxLength 4 fills "1234" and stops.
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
     * Converts "MM/dd/yyyy" to "dd MMM yyyy": month 03, day 05 becomes "05 Mar" with the same
     * four-digit year. Only ParseException is caught, and it makes the method return the input
     * string as it was.
     */
    public static String formatDateDayMonthNameYear(String tsfDateString) {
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
     * Reads the displayed "dd MMM yyyy" and writes "MM-dd-yyyy", so "05 Mar" followed by a year
     * becomes "03-05-" and that year. The parser is fixed to Locale.US, so month names must be the
     * English abbreviations, and unreadable text is returned unchanged.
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

    /**
     * Reads the same "dd MMM yyyy" as formatDateMonthDayYearDash but writes year first with
     * slashes, "yyyy/MM/dd". On a ParseException the input comes back unchanged.
     */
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

    /**
     * Writes "yyyy-MM-dd" from "dd MMM yyyy", with month and day zero-padded to two digits. Input
     * the parser can't read is returned as given.
     */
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

    /**
     * Reads "MM/dd/yyyy" directly, without going through the displayed form, and writes
     * "yyyy/MM/dd". Unreadable input is returned unchanged.
     */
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
     * Walks the view tree depth first. It empties every TextInputEditText and unchecks every
     * MaterialCheckBox at any depth, while other inputs such as spinners or plain EditTexts keep
     * their state.
     */
    public static void clearInputs(ViewGroup layout) {
        // The child count is read once before the loop, so children must not be added or removed
        // while it runs.
        for(int i = 0, l = layout.getChildCount(); i < l; i++) {
            View view = layout.getChildAt(i);

            if (view instanceof TextInputEditText) {
                ((TextInputEditText)view).setText("");
            }

            if (view instanceof MaterialCheckBox) {
                ((MaterialCheckBox)view).setChecked(false);
            }

            // Recursion goes only into groups that have children, and each nested layout is
            // cleared by the same rules.
            if (view instanceof ViewGroup && (ViewGroup)view != null && ((ViewGroup)view).getChildCount() > 0)
                clearInputs((ViewGroup)view);
        }
    }

    /**
     * Checks text shaped like formatWithSeparator's output. Each non-zero index i where i + 1 is a
     * multiple of separatorFrequencyLimit must hold the separator, every other position must be a
     * digit, and the length may not exceed inputMaxLength. With limit 5, max 19 and '-',
     * "1234-5678" passes, "12345" fails at index 4, and empty text passes. The limit counts the
     * separator's own position, so it is one more than the hop given to formatWithSeparator.
     */
    public static boolean matchesFormattedNumber(Editable editable, int inputMaxLength, int separatorFrequencyLimit, char separator) {
        boolean matches = false;

        // Text over the limit starts false, and the loop only ANDs, so nothing can turn it true
        // again.
        if (editable.length() <= inputMaxLength) {
            matches = true;
        }

        // &= does not short-circuit, so every character is still read after a mismatch; the result
        // just stays false.
        for (int i=0;i<editable.length();i++) {
            matches &= (
                    i > 0
                            && (i+1)%separatorFrequencyLimit==0
            ) ? (separator == editable.charAt(i)) :
                    (Character.isDigit(editable.charAt(i)));
        }

        return matches;
    }

    /**
     * A null activity makes this do nothing. viewToAttachTo must be non-null, because its window
     * token selects the window whose keyboard closes.
     */
    public static void hideKeyboard(Activity activity, View viewToAttachTo) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewToAttachTo.getWindowToken(), 0);
        }
    }

    /**
     * Passes no show flags and HIDE_NOT_ALWAYS as the hide flag. A null activity is ignored.
     */
    public static void toggleKeyboard(Activity activity) {
        if(activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fills the transaction_status_dialog layout using a String status. "success", "error" and
     * "warning" pick the face icon, while "" and any other value hide the whole icon frame. An
     * empty title or description hides that text view instead of showing it blank.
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

        // A switch on a null String throws NullPointerException, so status must not be null; pass
        // "" to get no icon.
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

        // setCancelable(false) stops back presses and outside taps from closing the dialog, which
        // leaves the button as the way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        // ColorDrawable(0) is fully transparent ARGB, so only the layout's own shapes show,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The texts are set after show, and they still appear because these views belong to the
        // dialog already on screen.
        dialog.show();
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
        // The listener is created after create() because it needs the dialog instance it acts on.
        btnHome.setOnClickListener(new ErrorDialogDismissListener(dialog));
    }

    /**
     * Uses the same layout with an int status: 0 sad face, 1 happy face, 2 warning face, 3 hides
     * the icon frame. Any other value keeps the icon the layout declares, with the frame visible.
     * Title and description are always set, even when empty, unlike the String version, which
     * hides empty ones.
     */
    public static void showTransactionStatusDialog(Context context, String titleString, String descString, int status) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.transaction_status_dialog, null);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        TextView tvDescription = dialogView.findViewById(R.id.tvDialogDesc);
        ImageView imgStatusIcon = dialogView.findViewById(R.id.imgStatusIcon);
        FrameLayout flStatus = dialogView.findViewById(R.id.flStatus);
        Button btnHome = dialogView.findViewById(R.id.btnHome);

        // The button label goes through UiHelper here, while the String version reads the string
        // resource itself.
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
            // Case 3 falls through into default, which only breaks, so a case placed between them
            // would also run for 3.
            case 3:
                flStatus.setVisibility(View.GONE);
            default:
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        UiHelper.styleDialogWindow(0, dialog.getWindow());
        // The context is cast to Activity, so an application or service context throws
        // ClassCastException. A finishing activity gets no dialog, yet the texts and listener
        // below are still set on the unshown one.
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }

        tvDialogTitle.setText(titleString);
        tvDescription.setText(descString);

        btnHome.setOnClickListener(new StatusDialogDismissListener(dialog));
    }

    /**
     * Shows a list of phone numbers or email addresses to choose from: position 0 uses the calling
     * title and 1 the mailing title. Any other position leaves the list without an adapter and the
     * title as the layout has it. The context must be an Activity, because of the cast below.
     */
    public static void showCallEmailDialog(Context context, int position, ArrayList<String> arrayList) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.call_email_dialog, null);

        TextView tvDialogTitle = dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvCallEmailDialog = dialogView.findViewById(R.id.rvCallEmailDialog);
        // A vertical, non-reversed list, so the entries appear in the order of arrayList.
        rvCallEmailDialog.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setText(context.getResources().getString(R.string.Cancel));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView).setCancelable(false);

        AlertDialog dialog = builder.create();
        UiHelper.styleDialogWindow(0, dialog.getWindow());
        if(!((Activity) context).isFinishing()) {
            // The dialog is shown before the title and adapter are set; those changes still reach
            // it because its views are already attached.
            dialog.show();
        }

        // Stays null for positions other than 0 and 1, which leaves the list empty.
        CallEmailAdapter adapter = null;
        // Both branches build the same adapter and differ only in the title string; position is
        // passed on to the adapter as well.
        switch(position) {
            case 0:
                tvDialogTitle.setText(context.getResources().getString(R.string.Mobile_Number_to_Call_msg));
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

        // Back presses and outside taps can't close this dialog, so this button is the built-in
        // way out.
        btnCancel.setOnClickListener(new CancelClickListener(dialog));
    }

    // ---------------------------------------------------------------------------------------
    // The screens call the small helpers below under many names (one name per call site
    // shape). Each group hands on to one implementation.
    // ---------------------------------------------------------------------------------------

    /** The text of a resource, from a Context, its Resources or a Fragment. */
    public static String resString(Object source, int resId) {
        // Resources is tested first, then Fragment, and anything else is cast to Context. A source
        // of another type throws ClassCastException, and a null source throws
        // NullPointerException. Every helper below that takes a source and a string id reads its
        // text through here.
        if (source instanceof Resources) {
            return ((Resources) source).getString(resId);
        }
        if (source instanceof Fragment) {
            return ((Fragment) source).getString(resId);
        }
        return ((Context) source).getString(resId);
    }

    /** A field's text, trimmed; "" for a view without text. */
    public static String fieldString(View view) {
        // Any view that isn't a TextView reads as "", and EditText and Button count as TextViews
        // because they are subclasses. The result is never null: "  42 " gives "42".
        if (!(view instanceof TextView) || ((TextView) view).getText() == null) {
            return "";
        }
        return ((TextView) view).getText().toString().trim();
    }

    // --- toasts: (context or resources of the text, string id, context, Toast length) -------

    public static void showToast(Object source, int resId, Context context, int duration) {
        // duration is passed to Toast as given, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, resString(source, resId), duration).show();
    }

    /**
     * Each alias passes the duration on unchanged, whatever its name says, so showToastLong is
     * short when given LENGTH_SHORT. showMessage, showNotice and showErrorToast also have
     * overloads below that open dialogs or mark field errors.
     */
    public static void showMessage(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showMessageToast(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showNotice(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showResMessage(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showShortToast(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showToastLong(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showToastMessage(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showToastShort(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showWarning(Object s, int r, Context c, int d) { showToast(s, r, c, d); }
    public static void showErrorToast(Object s, int r, Context c, int d) { showToast(s, r, c, d); }

    /** A toast of a resource's text and a message, "Error: timeout". */
    public static void showToastWithMessage(Object source, int resId, Context context, String message, int duration) {
        // Joins the resource text and the message with ": ". A null message shows as "null",
        // through string concatenation.
        Toast.makeText(context, resString(source, resId) + ": " + message, duration).show();
    }

    /**
     * These differ from the toast-only overloads above only by the String message placed before
     * the duration.
     */
    public static void showMessageToast(Object s, int r, Context c, String m, int d) { showToastWithMessage(s, r, c, m, d); }
    public static void showErrorToast(Object s, int r, Context c, String m, int d) { showToastWithMessage(s, r, c, m, d); }

    // --- status dialogs: (context of the text, string id, screen, other text, status) ---------

    /**
     * The transaction status dialog with a resource's text and another text; the shorter of the
     * two is the title ("Error" over "Something went wrong"). Status: 0 error, 1 success, 2 warning.
     */
    public static void showResStatusDialog(Object source, int resId, Context screen, String text, int status) {
        // The resource text is looked up first, so a bad id or source fails before any dialog
        // exists.
        String resText = resString(source, resId);
        // null is read as "" so the length comparison can't throw. The empty text then becomes the
        // title, because a resource text with any characters is longer.
        String other = text == null ? "" : text;
        // Ties go to the resource text as title: "Error" against "Fails", both 5 characters, keeps
        // "Error" on top.
        if (resText.length() <= other.length()) {
            showTransactionStatusDialog(screen, resText, other, status);
        } else {
            showTransactionStatusDialog(screen, other, resText, status);
        }
    }

    /**
     * All these names take the same path, so the status int alone decides the icon:
     * showSuccessDialog with 0 shows the sad face.
     */
    public static void showActivityDialogMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showActivityDialogTitled(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showActivityErrorAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showActivityErrorDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showActivityMessageDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertTitle(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertWithMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertWithMessageRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertWithTitle(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showAlertWithTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showContextDialogWithTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogMessageRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogTitled(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogWithMessageRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showDialogWithTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showErrorAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showErrorDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showErrorMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showFailureDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showMessage(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showMessageDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showNotice(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showResAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showResourceAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showStatusDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showStatusDialogWithMessageRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showStatusDialogWithTitle(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showStatusDialogWithTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showSuccessDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showTitledAlert(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showTitledDialog(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }

    // --- status dialogs with their texts: (screen, title, description, status) ----------------

    public static void show(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    /**
     * These forms pass title and description straight through, without the shorter-is-title swap.
     * showStatusDialog with an int status lands here, while a String status reaches the
     * switch-on-String version above.
     */
    public static void showAlert(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    public static void showAlertDialog(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    public static void showDialog(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    public static void showMessage(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    public static void showMessageDialog(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }
    public static void showStatusDialog(Context c, String title, String desc, int st) { showTransactionStatusDialog(c, title, desc, st); }

    // --- dialog windows ------------------------------------------------------------------------

    /** Gives a dialog window a plain background of the given colour (0: transparent). */
    public static void setWindowBackground(int color, Window window) {
        // color is an ARGB value, not a resource id, and 0 is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Both names end in the same call, so each accepts any window, not only a dialog's.
     */
    public static void setWindowBackgroundColor(int c, Window w) { setWindowBackground(c, w); }
    public static void styleDialogWindow(int c, Window w) { setWindowBackground(c, w); }

    /** A dialog with a text field: transparent window, the field prefilled (a mobile number). */
    public static void prefillDialogInput(int color, Window window, TextView input, String text) {
        // Sets the background first, then the text. The dialog is not shown here, unlike in
        // showTitledWindow.
        setWindowBackground(color, window);
        input.setText(text);
    }

    public static void initDialogInput(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void prefillMobileNumber(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void prepareDialog(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void prepareDialogInput(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void prepareShareDialog(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void setupDialogInput(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }
    public static void setupInputDialog(int c, Window w, TextView i, String t) { prefillDialogInput(c, w, i, t); }

    /** A titled dialog: transparent window, the title set, then shown. */
    public static void showTitledWindow(int color, Window window, AlertDialog dialog, TextView titleView, String title) {
        // The title is set before show, so the first drawn frame already has it. Nothing checks
        // that window belongs to dialog.
        setWindowBackground(color, window);
        titleView.setText(title);
        dialog.show();
    }

    public static void setDialogContent(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }
    public static void setupDialog(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }
    public static void setupDialogTitle(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }
    public static void setupDialogWindow(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }
    public static void showDialog(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }
    public static void showDialogWithTitle(int c, Window w, AlertDialog d, TextView v, String t) { showTitledWindow(c, w, d, v, t); }

    /** A progress dialog with a resource's message. */
    public static void showProgressDialog(Object source, int resId, ProgressDialog dialog, boolean cancelable) {
        // Message and cancel mode are set before show. With cancelable false, dismissing the
        // dialog is left to the caller.
        dialog.setMessage(resString(source, resId));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showProgress(Object s, int r, ProgressDialog d, boolean c) { showProgressDialog(s, r, d, c); }

    // --- field text ------------------------------------------------------------------------------

    public static String getText(View v) { return fieldString(v); }
    /**
     * Every name in this group returns fieldString's result, trimmed and never null. The
     * date-named ones do no date parsing or formatting.
     */
    public static String textOf(View v) { return fieldString(v); }
    public static String fieldText(View v) { return fieldString(v); }
    public static String fieldValue(View v) { return fieldString(v); }
    public static String getFieldText(View v) { return fieldString(v); }
    public static String getInputText(View v) { return fieldString(v); }
    public static String getSearchText(View v) { return fieldString(v); }
    public static String getTextValue(View v) { return fieldString(v); }
    public static String getNonNullText(View v) { return fieldString(v); }
    public static String getTrimmedText(View v) { return fieldString(v); }
    public static String trimmedText(View v) { return fieldString(v); }
    public static String trimmedTextOf(View v) { return fieldString(v); }
    public static String getTextOrEmpty(View v) { return fieldString(v); }
    public static String getTextOf(View v) { return fieldString(v); }
    public static String inputText(View v) { return fieldString(v); }
    public static String inputTextOf(View v) { return fieldString(v); }
    public static String queryText(View v) { return fieldString(v); }
    public static String readInputText(View v) { return fieldString(v); }
    public static String readText(View v) { return fieldString(v); }
    public static String stringOf(View v) { return fieldString(v); }
    public static String getDateText(View v) { return fieldString(v); }
    public static String dateTextOf(View v) { return fieldString(v); }
    public static String getFormattedDate(View v) { return fieldString(v); }
    public static String getDateInputText(View v) { return fieldString(v); }
    public static String formattedDate(View v) { return fieldString(v); }
    public static String readDateField(View v) { return fieldString(v); }
    public static String readDateText(View v) { return fieldString(v); }

    /** The chosen entry of a spinner, or the text of a drop-down field. */
    public static String getSelectedValue(View v) {
        // AdapterView is checked first because a Spinner is not a TextView and would otherwise
        // read as "". The selected item is read through its toString, trimmed, and no selection
        // gives "".
        if (v instanceof AdapterView) {
            Object item = ((AdapterView<?>) v).getSelectedItem();
            return item == null ? "" : item.toString().trim();
        }
        return fieldString(v);
    }

    // --- empty checks ------------------------------------------------------------------------

    /** True when the field holds no text. */
    public static boolean isEmpty(View v) {
        // The text is not trimmed, so a field of spaces is not empty here although isBlank calls
        // it blank. Views that aren't TextViews count as empty.
        return !(v instanceof TextView) || ((TextView) v).getText() == null || ((TextView) v).getText().length() == 0;
    }

    /**
     * null and zero length both count as empty.
     */
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    /** True when the field holds nothing but blanks. */
    public static boolean isBlank(View v) { return fieldString(v).isEmpty(); }

    /**
     * Trims the text first, so "   " counts as blank.
     */
    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }

    /**
     * The names down to isAmountEmpty keep isEmpty's untrimmed test, so a field of spaces passes
     * them as filled.
     */
    public static boolean isEmptyField(View v) { return isEmpty(v); }
    public static boolean isEmptyInput(View v) { return isEmpty(v); }
    public static boolean isEmptyString(View v) { return isEmpty(v); }
    public static boolean isEmptyText(View v) { return isEmpty(v); }
    public static boolean isEmptyText(CharSequence s) { return isEmpty(s); }
    public static boolean isFieldEmpty(View v) { return isEmpty(v); }
    public static boolean isFieldTextEmpty(View v) { return isEmpty(v); }
    public static boolean isInputEmpty(View v) { return isEmpty(v); }
    public static boolean isTextEmpty(View v) { return isEmpty(v); }
    public static boolean isViewEmpty(View v) { return isEmpty(v); }
    public static boolean isEditTextEmpty(View v) { return isEmpty(v); }
    public static boolean isAmountEmpty(View v) { return isEmpty(v); }
    /**
     * isNullOrEmpty, isTrimmedEmpty and the Blank names map to isBlank, so text of only spaces
     * counts as empty for them, unlike the names above.
     */
    public static boolean isNullOrEmpty(View v) { return isBlank(v); }
    public static boolean isNullOrEmpty(CharSequence s) { return isBlank(s); }
    public static boolean isTrimmedEmpty(View v) { return isBlank(v); }
    public static boolean isBlankField(View v) { return isBlank(v); }
    public static boolean isFieldBlank(View v) { return isBlank(v); }
    public static boolean isInputBlank(View v) { return isBlank(v); }

    /** A name is letters, spaces and dots, at least three of them. */
    public static boolean isInvalidName(View v) {
        // The text is trimmed, so outer spaces don't count toward the three characters.
        String name = fieldString(v);
        // matches needs the whole string to fit the class: "Al" fails on length, "A. B" passes,
        // and a digit, hyphen or apostrophe anywhere fails.
        return name.length() < 3 || !name.matches("[A-Za-z .]+");
    }

    /** An amount is invalid when it is missing, not a number, or not above zero. */
    public static boolean isInvalidAmount(View v) {
        // Relies on parseAmount giving 0 for empty or unreadable text. "", "abc", "0" and "-5" are
        // invalid, "0.01" is valid, and "1,000" is invalid because the comma doesn't parse.
        return parseAmount(v) <= 0;
    }

    /** True when the field does not hold a number. */
    public static boolean isInvalidNumber(View v) {
        // Double.parseDouble decides: an empty field, "12a" or "1,5" are not numbers, while "1.5"
        // and "-3" are.
        try {
            Double.parseDouble(fieldString(v));
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** True when the field holds a whole number that fits an int. */
    public static boolean isWholeNumber(View v) {
        // Integer.parseInt rejects decimals and values beyond the int range: "007" and "+5" pass,
        // "1.0" and "3000000000" fail.
        try {
            Integer.parseInt(fieldString(v));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // --- lengths and numbers -------------------------------------------------------------------

    public static int getTextLength(View v) {
        // Raw length, spaces included; views that aren't TextViews report 0.
        return v instanceof TextView && ((TextView) v).getText() != null ? ((TextView) v).getText().length() : 0;
    }

    public static int getLength(View v) { return getTextLength(v); }
    public static int getInputLength(View v) { return getTextLength(v); }
    public static int inputLength(View v) { return getTextLength(v); }
    public static int textLength(View v) { return getTextLength(v); }
    public static int getPinLength(View v) { return getTextLength(v); }
    /**
     * Unlike the names above it, this one trims first: "  12 " is 5 for getLength and 2 here.
     */
    public static int trimmedTextLength(View v) { return fieldString(v).length(); }

    /** Length of the field's text once `from` is replaced by `to` (digits without separators). */
    public static int lengthAfterReplace(View field, String from, String to) { return fieldString(field).replace(from, to).length(); }

    /** The field's amount; 0 when it is empty or not a number. */
    public static double parseAmount(View v) {
        // The trimmed text goes to Double.parseDouble, and any NumberFormatException gives 0, so
        // callers can't tell an empty field from a typed zero.
        try {
            return Double.parseDouble(fieldString(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double getAmount(View v) { return parseAmount(v); }
    public static double getDouble(View v) { return parseAmount(v); }
    public static double getDoubleValue(View v) { return parseAmount(v); }
    public static double inputAsDouble(View v) { return parseAmount(v); }
    public static double textAsDouble(View v) { return parseAmount(v); }
    public static double parseDouble(View v) { return parseAmount(v); }
    public static double amountOf(View v) { return parseAmount(v); }

    /** The field's whole amount (decimals dropped); 0 when it is empty or not a number. */
    public static int getIntValue(View v) { return (int) parseAmount(v); }
    /**
     * The cast truncates toward zero: 12.99 gives 12 and -1.5 gives -1. A double beyond the int
     * range clamps to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public static int parseNumber(View v) { return (int) parseAmount(v); }

    /**
     * Tests the trimmed text, case-sensitive; an empty prefix always matches.
     */
    public static boolean startsWith(View v, String prefix) { return fieldString(v).startsWith(prefix); }
    public static boolean inputStartsWith(View v, String prefix) { return startsWith(v, prefix); }

    /** True when the field holds exactly the given text (the PIN code already looked up). */
    public static boolean textMatches(View v, String text) { return fieldString(v).equals(text); }
    /**
     * Compares the whole trimmed text, case-sensitive, and a null text gives false.
     */
    public static boolean inputMatches(View v, String text) { return textMatches(v, text); }
    public static boolean matchesQuery(View v, String text) { return textMatches(v, text); }

    /** True when the text is the resource's text (a service or channel name). */
    public static boolean equalsResourceString(Context context, int resId, String text) {
        // Case-sensitive and exact, and a null text gives false. A missing id throws from
        // getString before any comparison.
        return context.getString(resId).equals(text);
    }

    public static boolean isChannelId(Context c, int r, String t) { return equalsResourceString(c, r, t); }
    public static boolean matchesName(Context c, int r, String t) { return equalsResourceString(c, r, t); }

    // --- field set-up --------------------------------------------------------------------------

    /** A date field: no typing, a tap opens its picker. */
    public static void setupDateField(TextView field) {
        // A field that isn't focusable never gets the keyboard on a tap, while clickable keeps
        // click events, so a click listener set by the caller still fires. The hidden cursor means
        // no caret blinks in the field.
        field.setFocusable(false);
        field.setClickable(true);
        field.setCursorVisible(false);
    }

    public static void configureDateField(TextView f) { setupDateField(f); }
    public static void disableEditing(TextView f) { setupDateField(f); }
    public static void disableFocus(TextView f) { setupDateField(f); }
    public static void disableInput(TextView f) { setupDateField(f); }
    public static void disableKeyboard(TextView f) { setupDateField(f); }
    public static void initField(TextView f) { setupDateField(f); }
    public static void prepareDateField(TextView f) { setupDateField(f); }
    public static void prepareDateInput(TextView f) { setupDateField(f); }
    public static void setReadOnly(TextView f) { setupDateField(f); }
    public static void setUpDateField(TextView f) { setupDateField(f); }
    public static void setupDateInput(TextView f) { setupDateField(f); }

    /** Sets up the date field and finds a view (search box or complaint button) in the layout. */
    public static View setupDateFieldAndFind(TextView field, View layout, int id) {
        // Returns null when layout has no view with that id; the field is set up either way.
        setupDateField(field);
        return layout.findViewById(id);
    }

    public static View bindSearchView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View configureAndFind(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View disableFocusAndFindView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findEditTextIn(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findEditTextNear(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findViewAfterSetup(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findViewNear(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View findViewRelativeTo(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View prepareDateFieldAndFind(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View setReadOnlyAndFindView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View setUpAndFindView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View setUpFieldAndFindView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }
    public static View setupAndFindView(TextView f, View l, int id) { return setupDateFieldAndFind(f, l, id); }

    /** A search box before a new search: emptied and without focus. */
    public static void clearText(TextView field) {
        // Text is cleared before focus is dropped. clearFocus and every other alias below empty
        // the field too, not only drop its focus.
        field.setText("");
        field.clearFocus();
    }

    public static void clearFocus(TextView f) { clearText(f); }
    public static void resetField(TextView f) { clearText(f); }
    public static void refreshField(TextView f) { clearText(f); }
    public static void configureSearchField(TextView f) { clearText(f); }
    public static void prepareSearchField(TextView f) { clearText(f); }

    public static void hideKeyboard(View view) {
        // Uses the view's own context and window token, and unlike the Activity overload a null
        // view throws here.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only swaps the arguments to reach the Activity overload, so a null activity is ignored
     * there.
     */
    public static void hideKeyboard(View view, Activity activity) { hideKeyboard(activity, view); }

    /** Opens screen; keepCurrent false also closes the calling activity. */
    public static void actionActivity(Context context, Class<?> screen, boolean keepCurrent) {
        // Starts the screen with an explicit intent. With keepCurrent false the caller is finished
        // only when it is an Activity; other contexts just start the screen.
        context.startActivity(new android.content.Intent(context, screen));
        if (!keepCurrent && context instanceof Activity) ((Activity) context).finish();
    }

    public static void showKeyboard(View view, Context context) {
        // Focus is requested first because showSoftInput acts on the view that holds focus.
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // --- errors on fields ----------------------------------------------------------------------

    /**
     * Shows a resource's message as the error of a field (a TextInputLayout or a text field, which
     * also takes the focus); for any other target as a toast.
     */
    public static void showFieldError(Object source, int resId, Object target) {
        // The message is resolved first. TextInputLayout is tested before TextView because it is a
        // layout, not a TextView, and shows the error under its box; a plain TextView gets the
        // framework's error popup and takes focus.
        String message = resString(source, resId);
        if (target instanceof TextInputLayout) {
            ((TextInputLayout) target).setError(message);
        } else if (target instanceof TextView) {
            ((TextView) target).setError(message);
            ((TextView) target).requestFocus();
        } else {
            // For any other target the toast needs a Context: the source if it is one, otherwise
            // the target cast to Context, which throws when neither is a Context.
            Toast.makeText(source instanceof Context ? (Context) source : (Context) target, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of these names takes the same path, so the target's type, not the name, decides between
     * layout error, field error and toast.
     */
    public static void setEditError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setEditTextError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setErrorFromRes(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setErrorRes(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setErrorText(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setFieldError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setInputError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void setLayoutError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void showError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void showInputError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void showLayoutError(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void showMessage(Object s, int r, Object t) { showFieldError(s, r, t); }
    public static void showValidationMessage(Object s, int r, Object t) { showFieldError(s, r, t); }

    // --- texts and colours from resources ------------------------------------------------------

    public static void setTextRes(Object source, int resId, TextView view) {
        // The text comes from resString, so source may be a Context, Resources or Fragment.
        view.setText(resString(source, resId));
    }

    public static void applyTitle(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setButtonLabel(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setButtonText(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setButtonTextRes(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setEmptyMessage(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setMaterialButtonLabel(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setMaterialButtonText(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setTextFromRes(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setTextFromResource(Object s, int r, TextView v) { setTextRes(s, r, v); }
    public static void setTextResource(Object s, int r, TextView v) { setTextRes(s, r, v); }

    public static int colorOf(Object source, int colorRes) {
        // Unlike resString, Resources is not accepted here and would fail the cast. A Fragment
        // must be attached, because requireContext throws otherwise. ContextCompat.getColor
        // resolves the colour against the context's theme.
        Context context = source instanceof Fragment ? ((Fragment) source).requireContext() : (Context) source;
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setTextColorRes(Object source, int colorRes, TextView view) {
        view.setTextColor(colorOf(source, colorRes));
    }

    public static void applyTextColor(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void applyTextColorRes(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void changeTextColor(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void setMaterialTextColor(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void setTextColor(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void setTextColorFromRes(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void setTextColorFromResource(Object s, int c, TextView v) { setTextColorRes(s, c, v); }
    public static void tintText(Object s, int c, TextView v) { setTextColorRes(s, c, v); }

    public static void setImageTintRes(Object source, int colorRes, ImageView view) {
        // setColorFilter with one colour tints the drawable in SRC_ATOP mode, so transparent
        // pixels stay transparent.
        view.setColorFilter(colorOf(source, colorRes));
    }

    public static void setImageColor(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void setImageColorFilter(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void setImageTint(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void setTint(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void setTintRes(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void tintIcon(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }
    public static void tintImage(Object s, int c, ImageView v) { setImageTintRes(s, c, v); }

    public static void setBackgroundColorRes(Object source, int colorRes, View view) {
        // setBackgroundColor replaces a non-colour background with a plain ColorDrawable, so any
        // shape or ripple in the old background is lost.
        view.setBackgroundColor(colorOf(source, colorRes));
    }

    public static void setButtonColorRes(Object source, int colorRes, View button) {
        // ColorStateList.valueOf gives one colour for every state, so pressed and disabled states
        // no longer differ in tint. Unlike setBackgroundColorRes, the drawable itself and its
        // shape are kept.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(colorOf(source, colorRes)));
    }

    public static void setCardBackgroundColorRes(Object source, int colorRes, MaterialCardView card) {
        // The colour is resolved through colorOf, so a Fragment source must be attached.
        card.setCardBackgroundColor(colorOf(source, colorRes));
    }

    public static void setCardBackgroundColor(Object s, int c, MaterialCardView v) { setCardBackgroundColorRes(s, c, v); }

    public static void setStrokeColorRes(Object source, int colorRes, MaterialCardView card) {
        // The stroke colour only shows where the card has a stroke width above zero.
        card.setStrokeColor(colorOf(source, colorRes));
    }

    public static void applyCardStroke(Object s, int c, MaterialCardView v) { setStrokeColorRes(s, c, v); }
    public static void setCardStrokeColor(Object s, int c, MaterialCardView v) { setStrokeColorRes(s, c, v); }
    public static void setStrokeColor(Object s, int c, MaterialCardView v) { setStrokeColorRes(s, c, v); }

    public static void setCheckedIconColor(Object source, int colorRes, MaterialCardView card) {
        // One colour for every state of the checked icon, resolved through colorOf like the other
        // colour helpers.
        card.setCheckedIconTint(ColorStateList.valueOf(colorOf(source, colorRes)));
    }

    // --- string building -----------------------------------------------------------------------

    public static StringBuilder newBuilder(String text) { return new StringBuilder(text); }

    /**
     * Every name here returns a fresh builder holding the text. new StringBuilder with a null
     * String throws NullPointerException, so the text must not be null.
     */
    public static StringBuilder asText(String t) { return newBuilder(t); }
    public static StringBuilder buildLogMessage(String t) { return newBuilder(t); }
    public static StringBuilder buildMessage(String t) { return newBuilder(t); }
    public static StringBuilder builder(String t) { return newBuilder(t); }
    public static StringBuilder builderOf(String t) { return newBuilder(t); }
    public static StringBuilder createBuilder(String t) { return newBuilder(t); }
    public static StringBuilder createLogBuilder(String t) { return newBuilder(t); }
    public static StringBuilder getPrefix(String t) { return newBuilder(t); }
    public static StringBuilder logPrefix(String t) { return newBuilder(t); }
    public static StringBuilder newLogBuilder(String t) { return newBuilder(t); }
    public static StringBuilder newStringBuilder(String t) { return newBuilder(t); }
    public static StringBuilder prefix(String t) { return newBuilder(t); }
    public static StringBuilder prefixLabel(String t) { return newBuilder(t); }
    public static StringBuilder prefixMessage(String t) { return newBuilder(t); }
    public static StringBuilder prefixed(String t) { return newBuilder(t); }
    public static StringBuilder toStringBuilder(String t) { return newBuilder(t); }

    /** "list : " + index + " : ", the start of a log line about one entry. */
    public static StringBuilder newIndexBuilder(String before, int index, String after) {
        // ("list : ", 3, " : ") gives "list : 3 : ", a new builder the caller can keep appending
        // to.
        return new StringBuilder(before).append(index).append(after);
    }

    public static StringBuilder buildLogMessage(String b, int i, String a) { return newIndexBuilder(b, i, a); }
    public static StringBuilder buildPrefix(String b, int i, String a) { return newIndexBuilder(b, i, a); }

    /** Appends a value and shows the result: a commission or a name after its label. */
    public static void appendAndSetText(StringBuilder builder, Object value, TextView view) {
        // The builder itself is changed, so using the same builder again appends a second value
        // after the first.
        view.setText(builder.append(value).toString());
    }

    public static void setTextWithSuffix(StringBuilder b, Object v, TextView t) { appendAndSetText(b, v, t); }
    public static void setFormattedText(StringBuilder b, Object v, TextView t) { appendAndSetText(b, v, t); }

    /** Shows an amount in the given decimal format; a value that is not a number as it is. */
    public static void setFormattedAmount(String amount, DecimalFormat format, TextView view) {
        try {
            // The amount is parsed as a double and then formatted: with the pattern "#,##0.00",
            // "1234.5" shows as "1,234.50". Grouping and decimal symbols follow the format's
            // locale. A null or non-numeric amount is shown as given, and TextView shows null as
            // empty text.
            view.setText(format.format(Double.parseDouble(amount)));
        } catch (NumberFormatException | NullPointerException e) {
            view.setText(amount);
        }
    }

    public static void formatAndSetText(String a, DecimalFormat f, TextView v) { setFormattedAmount(a, f, v); }
    public static void setFormatted(String a, DecimalFormat f, TextView v) { setFormattedAmount(a, f, v); }
    public static void setFormattedText(String a, DecimalFormat f, TextView v) { setFormattedAmount(a, f, v); }

    public static StringBuilder appendString(Object source, int resId, StringBuilder builder) {
        // Appends into the given builder and returns that same builder, not a copy.
        return builder.append(resString(source, resId));
    }

    /** A resource's text followed by a value: "Error: timeout", "Trn ID: 123". */
    public static String appendString(Object source, int resId, StringBuilder builder, String value) {
        // Nothing is placed between the resource text and the value, so any ": " must be part of
        // one of them. The returned string includes whatever the builder held before.
        return builder.append(resString(source, resId)).append(value).toString();
    }

    public static String appendLabel(Object s, int r, StringBuilder b, String v) { return appendString(s, r, b, v); }
    public static String appendResourceString(Object s, int r, StringBuilder b, String v) { return appendString(s, r, b, v); }
    public static String buildMessage(Object s, int r, StringBuilder b, String v) { return appendString(s, r, b, v); }
    public static String buildResourceMessage(Object s, int r, StringBuilder b, String v) { return appendString(s, r, b, v); }

    /** Adds a resource's text to a list of choices. */
    @SuppressWarnings("unchecked")
    public static void addResourceString(Object source, int resId, List list) {
        // With a raw List the element type is not checked, so the String is added to a list of any
        // element type.
        list.add(resString(source, resId));
    }

    /**
     * Plain concatenation with nothing added between the parts, so a null side shows as "null":
     * concat("a", null) gives "anull".
     */
    public static String concat(String a, String b) { return a + b; }
    public static String concatTwo(String a, String b) { return a + b; }
    public static String appendNewLine(String a, String b) { return a + b; }
    public static String appendSeparator(String a, String b) { return a + b; }
    public static String withSuffix(String a, String b) { return a + b; }

    /**
     * The builder keeps its earlier content and grows, and the returned string includes that
     * earlier content.
     */
    public static String concat(StringBuilder builder, String a, String b) { return builder.append(a).append(b).toString(); }
    public static String buildUrl(StringBuilder builder, String a, String b) { return concat(builder, a, b); }

    /**
     * Four parts joined with nothing between them, whatever the name says.
     */
    public static String concatFour(String a, String b, String c, String d) { return a + b + c + d; }
    public static String join(String a, String b, String c, String d) { return a + b + c + d; }
    public static String joinLines(String a, String b, String c, String d) { return a + b + c + d; }
    public static String joinWithNewLines(String a, String b, String c, String d) { return a + b + c + d; }
    public static String joinWithSeparators(String a, String b, String c, String d) { return a + b + c + d; }

    /** The FileProvider authority of the app: its package name and a suffix (".provider"). */
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        // The result is the builder's whole content, so the builder should start empty: the
        // package name followed by ".provider" then reads as one authority.
        return builder.append(context.getPackageName()).append(suffix).toString();
    }

    public static String buildAuthority(Context c, StringBuilder b, String s) { return appendPackageName(c, b, s); }
    public static String packageNameWithSuffix(Context c, StringBuilder b, String s) { return appendPackageName(c, b, s); }

    /** Appends a digit to a request code: 1 followed by "3" gives 13. */
    public static int buildRequestCode(int code, StringBuilder builder) {
        // The builder's earlier content becomes the leading digits: "1" then 3 gives 13. Non-digit
        // content, or a result beyond the int range, throws NumberFormatException, and the builder
        // keeps the appended digits either way.
        return Integer.parseInt(builder.append(code).toString());
    }

    public static int appendAndParse(int code, StringBuilder builder) { return buildRequestCode(code, builder); }

    /** The digits start..end of a request code: the first digit of 31 with (0, 1) is 3. */
    public static int getRequestType(int code, int start, int end) {
        // The indexes are into the decimal text: 31 with (1, 2) gives 1. A negative code begins
        // with '-', so (0, 1) throws NumberFormatException, and an end past the number's length
        // throws StringIndexOutOfBoundsException.
        return Integer.parseInt(String.valueOf(code).substring(start, end));
    }

    public static int extractRequestSource(int c, int s, int e) { return getRequestType(c, s, e); }
    public static int parseDigits(int c, int s, int e) { return getRequestType(c, s, e); }

    /**
     * Appends one receipt line of the given width: the label on the left, the value on the right,
     * the value on a line of its own when both do not fit. Returns all lines so far.
     */
    public static String formatLine(Object owner, String label, String value, int width, StringBuilder builder) {
        // A null label or value prints as empty text rather than "null".
        String left = label == null ? "" : label;
        String right = value == null ? "" : value;
        // The number of spaces that pushes the value to the right edge: width 20 with "Amount" and
        // "150.00" leaves 8.
        int gap = width - left.length() - right.length();
        // At least one space must stay between label and value; with no room for it the line is
        // split in two.
        if (gap >= 1) {
            builder.append(left);
            for (int i = 0; i < gap; i++) {
                builder.append(' ');
            }
            builder.append(right);
        } else {
            // In the split case the label stands alone, then the value is right-aligned on the
            // next line. Width 10 with "Commission" and "5.00" gives "Commission", then six spaces
            // and "5.00".
            builder.append(left).append('\n');
            // A value wider than width gets no padding and runs past the line width.
            for (int i = right.length(); i < width; i++) {
                builder.append(' ');
            }
            builder.append(right);
        }
        // Every line ends in a newline and the whole builder is returned, so successive calls
        // return the receipt so far.
        return builder.append('\n').toString();
    }

    public static String appendAligned(Object o, String l, String v, int w, StringBuilder b) { return formatLine(o, l, v, w, b); }

    // --- logging -------------------------------------------------------------------------------

    private static String logText(Object first, Object second) {
        // An exception goes after its message, through its toString of class name and message.
        // With (exception, "Load failed: ") the text is "Load failed: " followed by, for example,
        // "java.io.IOException: timeout".
        if (first instanceof Throwable) {
            return String.valueOf(second) + first;
        }
        // A builder passed first is appended to, so the caller's builder changes in place.
        if (first instanceof StringBuilder) {
            return ((StringBuilder) first).append(second).toString();
        }
        // Otherwise both parts are turned into text, null as "null": ("count: ", 3) gives "count:
        // 3".
        return String.valueOf(first) + second;
    }

    /** Logs a message and a value (or an exception after its message) under a tag. */
    public static void logError(Object first, Object second, Object tag) {
        // Always writes at error level, and the tag may be any object, turned into text.
        Log.e(String.valueOf(tag), logText(first, second));
    }

    /**
     * Every name in this group writes at error level, logMessage and logValue included.
     */
    public static void appendAndLog(Object a, Object b, Object t) { logError(a, b, t); }
    public static void log(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logAppended(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logBuilder(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logConcat(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logConcatInt(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logConcatLong(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logException(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logInt(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logLongWithTag(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logMessage(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logNumber(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logValue(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logWithInt(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logWithPrefix(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logWithTag(Object a, Object b, Object t) { logError(a, b, t); }
    public static void logWithValue(Object a, Object b, Object t) { logError(a, b, t); }

    /** Logs a list (its entries) after a message. */
    public static void logList(List list, Object message, Object tag) {
        // The list is printed through its toString, so entries show as "[a, b]", and a null list
        // shows as "null".
        Log.e(String.valueOf(tag), logText(message, list));
    }

    public static void logItems(List l, Object m, Object t) { logList(l, m, t); }

    public static void logListSize(List list, Object message, Object tag) {
        // A null list logs a size of 0 instead of throwing.
        Log.e(String.valueOf(tag), logText(message, list == null ? 0 : list.size()));
    }

    /** Logs one entry of a loop and returns the next index. */
    public static int logAndAdvance(Object message, Object value, Object tag, int index, int step) {
        // Returns index + step, so a loop can log and advance in one expression: index 4 with step
        // 2 gives 6.
        logError(message, value, tag);
        return index + step;
    }

    /** Prints a message and a value on the given stream (System.out). */
    public static void printLabeled(Object first, Object second, Object out) {
        // Anything that is not a PrintStream, the StringBuilder case included, prints to
        // System.out.
        PrintStream stream = out instanceof PrintStream ? (PrintStream) out : System.out;
        // With a builder as out, first is appended to it and printed, and second is not printed at
        // all.
        if (out instanceof StringBuilder) {
            stream.println(((StringBuilder) out).append(first));
        } else if (second instanceof StringBuilder && !(first instanceof StringBuilder)) {
            // A builder in second place acts as the label, with the value appended after it: ("5",
            // a builder holding "count: ") prints "count: 5", and the builder keeps the 5.
            stream.println(((StringBuilder) second).append(first));
        } else {
            stream.println(logText(first, second));
        }
    }

    public static void appendAndPrint(Object a, Object b, Object o) { printLabeled(a, b, o); }
    public static void printAppended(Object a, Object b, Object o) { printLabeled(a, b, o); }
    public static void printConcatenated(Object a, Object b, Object o) { printLabeled(a, b, o); }
    public static void printLine(Object a, Object b, Object o) { printLabeled(a, b, o); }
    public static void printLog(Object a, Object b, Object o) { printLabeled(a, b, o); }
    public static void printWithLabel(Object a, Object b, Object o) { printLabeled(a, b, o); }

    public static void printBoolean(boolean value, StringBuilder builder, PrintStream out) {
        // Prints the builder's text followed by "true" or "false", and the builder keeps the
        // appended word.
        out.println(builder.append(value));
    }

    // --- bundles, layouts, lists ---------------------------------------------------------------

    public static Bundle createBundle(String key, String value, String flagKey, boolean flag) {
        // Holds one string and one boolean. If key and flagKey are equal, the boolean replaces the
        // string, because a Bundle keeps one value per key.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putBoolean(flagKey, flag);
        return bundle;
    }

    public static Bundle bundleOf(String k, String v, String f, boolean b) { return createBundle(k, v, f, b); }
    public static Bundle newBundle(String k, String v, String f, boolean b) { return createBundle(k, v, f, b); }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from the parent's context, so the parent's theme applies. With attach
        // true the root is returned instead of the inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static View inflateLayout(ViewGroup p, int l, ViewGroup r, boolean a) { return inflate(p, l, r, a); }
    public static View inflateView(ViewGroup p, int l, ViewGroup r, boolean a) { return inflate(p, l, r, a); }

    /** A list's layout manager; the list keeps cacheSize item views off screen. */
    public static LinearLayoutManager createLayoutManager(RecyclerView list, int cacheSize, int orientation, boolean reverse) {
        // The cache size is set on the list, but the manager is only returned, so the caller still
        // has to set it on the list.
        list.setItemViewCacheSize(cacheSize);
        return new LinearLayoutManager(list.getContext(), orientation, reverse);
    }

    public static LinearLayoutManager createLinearLayoutManager(RecyclerView l, int c, int o, boolean r) { return createLayoutManager(l, c, o, r); }
    public static LinearLayoutManager setupLayoutManager(RecyclerView l, int c, int o, boolean r) { return createLayoutManager(l, c, o, r); }
    public static LinearLayoutManager setupLinearLayoutManager(RecyclerView l, int c, int o, boolean r) { return createLayoutManager(l, c, o, r); }

    /** A list of fixed size whose items do not change its bounds. */
    public static void setupRecyclerView(RecyclerView list) {
        // With a fixed size the list can skip measuring itself again when items change, so its
        // size must come from the layout, not from its content.
        list.setHasFixedSize(true);
    }

    public static void applyRecyclerDefaults(RecyclerView l) { setupRecyclerView(l); }
    public static void configureRecycler(RecyclerView l) { setupRecyclerView(l); }
    public static void configureRecyclerView(RecyclerView l) { setupRecyclerView(l); }
    public static void initRecyclerView(RecyclerView l) { setupRecyclerView(l); }
    public static void prepareGrid(RecyclerView l) { setupRecyclerView(l); }
    public static void setupList(RecyclerView l) { setupRecyclerView(l); }
    public static void setupRecycler(RecyclerView l) { setupRecyclerView(l); }

    public static void applyItemAnimator(RecyclerView list) {
        list.setHasFixedSize(true);
        // Also marks the size as fixed, then adds the default animations for added, removed and
        // moved items.
        list.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setLinearLayoutManager(RecyclerView list) {
        list.setHasFixedSize(true);
        // A vertical, non-reversed manager built with the list's own context.
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
    }

    // --- loading placeholders and delayed work ---------------------------------------------------

    /** Shows a loading placeholder and starts its shimmer; the view is then used to post the load. */
    public static View startShimmer(View view) {
        // Any view is made visible first. The shimmer starts only when the view is a
        // ShimmerFrameLayout; other views are just shown.
        view.setVisibility(View.VISIBLE);
        if (view instanceof ShimmerFrameLayout) {
            ((ShimmerFrameLayout) view).startShimmer();
        }
        return view;
    }

    public static View prepareShimmer(View v) { return startShimmer(v); }
    public static View prepareView(View v) { return startShimmer(v); }
    public static View startLoading(View v) { return startShimmer(v); }

    /** As startShimmer, with a main-thread Handler to post the load on. */
    public static Handler startShimmerHandler(View view) {
        startShimmer(view);
        // A Handler on the main looper runs posted work on the UI thread, whichever thread calls
        // this.
        return new Handler(Looper.getMainLooper());
    }

    /** Shows or hides a view (a progress bar) and returns it to post the next step on. */
    public static View setVisibility(View view, int visibility) {
        // Returns the same view for chaining. visibility is View.VISIBLE, INVISIBLE or GONE, and
        // names like showView or makeVisible apply whatever value is passed.
        view.setVisibility(visibility);
        return view;
    }

    public static View applyVisibility(View v, int s) { return setVisibility(v, s); }
    public static View setVisibilityAndGet(View v, int s) { return setVisibility(v, s); }
    public static View setVisibilityOf(View v, int s) { return setVisibility(v, s); }
    public static View setVisibilityView(View v, int s) { return setVisibility(v, s); }
    public static View setViewVisibilityAndReturn(View v, int s) { return setVisibility(v, s); }
    public static View showView(View v, int s) { return setVisibility(v, s); }
    public static View withVisibility(View v, int s) { return setVisibility(v, s); }
    public static View makeVisible(View v, int s) { return setVisibility(v, s); }

    /** Enables or disables a view (a submit button while its request runs) and returns it. */
    public static View setEnabled(View view, boolean enabled) {
        // Returns the same view, so the caller can chain on it or post to it.
        view.setEnabled(enabled);
        return view;
    }

    public static View setEnabledAndReturn(View v, boolean e) { return setEnabled(v, e); }
    public static View setViewEnabled(View v, boolean e) { return setEnabled(v, e); }
    public static View withEnabled(View v, boolean e) { return setEnabled(v, e); }

    // --- contacts (ContentProviderOperation batches) ----------------------------------------------

    /** Adds the raw-contact row that the name and phone rows of a saved contact point back to. */
    @SuppressWarnings("unchecked")
    public static void addRawContactInsert(Uri uri, String key1, Object value1, String key2, Object value2, List ops) {
        // The operation is appended at the end of ops, so its index equals the list's size before
        // this call. That position is the index applyContactBatch uses to pick its result.
        ops.add(ContentProviderOperation.newInsert(uri).withValue(key1, value1).withValue(key2, value2).build());
    }

    public static void addInsertOperation(Uri u, String k1, Object v1, String k2, Object v2, List o) { addRawContactInsert(u, k1, v1, k2, v2, o); }
    public static void addRawContactOperation(Uri u, String k1, Object v1, String k2, Object v2, List o) { addRawContactInsert(u, k1, v1, k2, v2, o); }

    /** Applies a share's contact rows; the raw contact inserted at index, or null when the batch fails. */
    public static Uri applyContactBatch(Context context, ArrayList<ContentProviderOperation> ops, int index) {
        try {
            // applyBatch returns one result per operation, in order, and the result at index
            // carries the inserted row's uri. Only RemoteException and
            // OperationApplicationException are caught, so an index past the results still throws
            // ArrayIndexOutOfBoundsException.
            return context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops)[index].uri;
        } catch (RemoteException | OperationApplicationException e) {
            return null;
        }
    }

    /** Deletes a share's temporary raw contact 35 s later (null deletes nothing); errors are only printed. */
    public static void deleteContactLater(Context context, Uri rawContact) {
        // The no-argument Handler binds to the calling thread's Looper and throws on a thread
        // without one, so this must run on the main thread or another looper thread. The context
        // and uri are held by the Runnable until it runs 35,000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (rawContact != null) {
                        // A null uri skips the delete, and any exception from the delete is only
                        // printed.
                        context.getContentResolver().delete(rawContact, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 35000);
    }

    public static ContentProviderOperation.Builder withFieldValue(TextView field, ContentProviderOperation.Builder builder, String key) {
        // Stores the trimmed text under key and returns the same builder, so more values can be
        // added to the same row.
        return builder.withValue(key, fieldString(field));
    }

    public static ContentProviderOperation.Builder withInputValue(TextView f, ContentProviderOperation.Builder b, String k) { return withFieldValue(f, b, k); }
    public static ContentProviderOperation.Builder withTextValue(TextView f, ContentProviderOperation.Builder b, String k) { return withFieldValue(f, b, k); }
    public static ContentProviderOperation.Builder withValueFromInput(TextView f, ContentProviderOperation.Builder b, String k) { return withFieldValue(f, b, k); }

    /** Adds a data row holding the field's text (the number, also used as the display name). */
    @SuppressWarnings("unchecked")
    public static void addFieldValue(TextView field, ContentProviderOperation.Builder builder, String key, List ops) {
        // Builds the operation at this point and appends it at the end of ops.
        ops.add(withFieldValue(field, builder, key).build());
    }

    public static void addInputValue(TextView f, ContentProviderOperation.Builder b, String k, List o) { addFieldValue(f, b, k, o); }
    public static void addInputValueOperation(TextView f, ContentProviderOperation.Builder b, String k, List o) { addFieldValue(f, b, k, o); }
    public static void addNameOperation(TextView f, ContentProviderOperation.Builder b, String k, List o) { addFieldValue(f, b, k, o); }
    public static void addTextValueOperation(TextView f, ContentProviderOperation.Builder b, String k, List o) { addFieldValue(f, b, k, o); }
    public static void addValueFromInput(TextView f, ContentProviderOperation.Builder b, String k, List o) { addFieldValue(f, b, k, o); }

    /** Adds a data row with a number value (data2 = 2: a mobile number). */
    @SuppressWarnings("unchecked")
    public static void addIntValue(int value, ContentProviderOperation.Builder builder, String key, List ops) {
        // The int is boxed as an Integer value, and the built row goes to the end of ops.
        ops.add(builder.withValue(key, value).build());
    }

    public static void addIntValueOperation(int v, ContentProviderOperation.Builder b, String k, List o) { addIntValue(v, b, k, o); }
    public static void addPhoneOperation(int v, ContentProviderOperation.Builder b, String k, List o) { addIntValue(v, b, k, o); }
    public static void addWithIntValue(int v, ContentProviderOperation.Builder b, String k, List o) { addIntValue(v, b, k, o); }

    // --- receipts, caches, clipboard, request headers --------------------------------------------

    /** Adds four receipt lines in order. */
    @SuppressWarnings("unchecked")
    public static void addAll(List lines, Object a, Object b, Object c, Object d) {
        // The four entries go in argument order after any existing ones; with a raw List any
        // objects are accepted.
        lines.add(a);
        lines.add(b);
        lines.add(c);
        lines.add(d);
    }

    public static void addFour(List l, Object a, Object b, Object c, Object d) { addAll(l, a, b, c, d); }
    public static void addItems(List l, Object a, Object b, Object c, Object d) { addAll(l, a, b, c, d); }

    /** Saves a list as JSON under a key of the preferences and returns the JSON. */
    public static String saveListAsJson(List list, SharedPreferences.Editor editor, String key) {
        // Gson serializes the list's entries by reflection. apply() changes the preferences in
        // memory at once and writes them to disk in the background, and the same JSON is returned
        // to the caller.
        String json = new Gson().toJson(list);
        editor.putString(key, json);
        editor.apply();
        return json;
    }

    public static String saveListJson(List l, SharedPreferences.Editor e, String k) { return saveListAsJson(l, e, k); }

    /** Copies a text (a transaction id) to the clipboard, labelled with a resource's text. */
    public static void copyToClipboard(Object source, int labelRes, String text, ClipboardManager clipboard) {
        // The resource text becomes the clip's label, and the text is stored as a plain-text clip
        // that replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(resString(source, labelRes), text));
    }

    public static void setClip(Object s, int r, String t, ClipboardManager c) { copyToClipboard(s, r, t, c); }

    /** Puts "Bearer <token>" of the session under the given header name and returns the headers. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> putHeader(StringBuilder prefix, HashMap headers, String name) {
        // The prefix builder is appended to in place, so it must hold only the prefix on each
        // call, or the token is added twice. The token comes from SessionManager.getToken, an
        // existing entry under name is replaced, and the same map is returned.
        headers.put(name, prefix.append(SessionManager.getToken()).toString());
        return headers;
    }

    public static HashMap<String, String> addBearerHeader(StringBuilder p, HashMap h, String n) { return putHeader(p, h, n); }
    public static HashMap<String, String> putBearerHeader(StringBuilder p, HashMap h, String n) { return putHeader(p, h, n); }
    public static HashMap<String, String> putBearerToken(StringBuilder p, HashMap h, String n) { return putHeader(p, h, n); }
    public static HashMap<String, String> putTokenHeader(StringBuilder p, HashMap h, String n) { return putHeader(p, h, n); }

    // --- dates of the date fields ---------------------------------------------------------------

    /** A picked date (format "MM/dd/yyyy") as the date fields show it, "05 Mar 2024". */
    public static String formatCalendar(Calendar calendar, SimpleDateFormat format) {
        // format must produce "MM/dd/yyyy", because formatDateDayMonthNameYear reads its output.
        // With any other pattern that parse fails, and the formatter's own output is returned
        // unchanged.
        return formatDateDayMonthNameYear(format.format(calendar.getTime()));
    }

    public static String formatCalendarDate(Calendar c, SimpleDateFormat f) { return formatCalendar(c, f); }
    public static String formatDate(Calendar c, SimpleDateFormat f) { return formatCalendar(c, f); }
    public static String fromCalendar(Calendar c, SimpleDateFormat f) { return formatCalendar(c, f); }

    /** Puts a picked date into a date field as it shows dates. */
    public static void setDateText(Calendar calendar, SimpleDateFormat format, TextView field) {
        // The field gets the "dd MMM yyyy" text, or the raw formatter output when the pattern is
        // not "MM/dd/yyyy".
        field.setText(formatCalendar(calendar, format));
    }

    public static void applyCalendarDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void applyDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void setCalendarDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void setDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void setDateFromCalendar(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void setDateToField(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void setFormattedDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void updateDate(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }
    public static void updateLabel(Calendar c, SimpleDateFormat f, TextView t) { setDateText(c, f, t); }

    /** A shown "dd MMM yyyy" date as the complaint searches send it, "MM-dd-yyyy". */
    public static String convertDate(String date) {
        // Gives the same result as toRequestDate; unreadable input comes back unchanged.
        return formatDateMonthDayYearDash(date);
    }

    // --- PIN boxes ------------------------------------------------------------------------------

    /** Colours the PIN boxes' lines (red on a wrong PIN) and returns the view to post the reset on. */
    public static View applyLineColor(PinView pinView, int color) {
        // Returns the same PinView typed as a View, so the caller can post to it.
        pinView.setLineColor(color);
        return pinView;
    }

    public static View applyColor(PinView v, int c) { return applyLineColor(v, c); }
    public static View highlightView(PinView v, int c) { return applyLineColor(v, c); }
    public static View setErrorTint(PinView v, int c) { return applyLineColor(v, c); }
    public static View tintView(PinView v, int c) { return applyLineColor(v, c); }
    public static View withLineColor(PinView v, int c) { return applyLineColor(v, c); }

    /** Colours the PIN boxes' lines and gives a main-thread Handler to post the reset on. */
    public static Handler setColorAndGetHandler(PinView pinView, int color) {
        pinView.setLineColor(color);
        // A Handler on the main looper, so work posted to it runs on the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    // --- names called on AppUtils itself -------------------------------------------------------

    public static StringBuilder appendResString(Object s, int r, StringBuilder b) { return appendString(s, r, b); }
    /**
     * These names reach the same cores as the groups above, with the same argument order and
     * results.
     */
    public static String buildErrorMessage(Object s, int r, StringBuilder b, String v) { return appendString(s, r, b, v); }
    public static StringBuilder startLog(String t) { return newBuilder(t); }
    public static String getTextString(View v) { return fieldString(v); }
    public static boolean isEmptyEditText(View v) { return isEmpty(v); }
    public static void showErrorWithMessageRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }
    public static void showErrorWithTitleRes(Object s, int r, Context c, String m, int st) { showResStatusDialog(s, r, c, m, st); }

    /** The access token of a token (refresh) answer. */
    public static String parseAccessToken(String body) {
        // Returns whatever ResponseParser.getAccessToken gives for the raw body; no parsing
        // happens here.
        return ResponseParser.getAccessToken(body);
    }

    /** The refresh token of a token (refresh) answer. */
    public static String parseRefreshToken(String body) {
        // Like parseAccessToken, the raw body is handed on unchanged.
        return ResponseParser.getRefreshToken(body);
    }

    /** Today as "MM/dd/yyyy". */
    public static String getCurrentDate() {
        // The same value as getCurrentDateUs, in the default time zone.
        return getCurrentDateUs();
    }

    /** "MM/dd/yyyy" to the "dd MMM yyyy" that the date fields show. */
    public static String toDisplayDate(String date) {
        // Unreadable input is returned unchanged, as in formatDateDayMonthNameYear.
        return formatDateDayMonthNameYear(date);
    }

    /** A shown "dd MMM yyyy" date to the "MM-dd-yyyy" of the complaint and support searches. */
    public static String toRequestDate(String date) {
        // Unreadable input is returned unchanged, and the parser expects English month
        // abbreviations.
        return formatDateMonthDayYearDash(date);
    }

    public static String formatDateForRequest(String d) { return toRequestDate(d); }
    public static String toApiDate(String d) { return toRequestDate(d); }

    /** A shown "dd MMM yyyy" date to the "yyyy/MM/dd" of the transaction reports. */
    public static String formatForRequest(String date) {
        // Reads "dd MMM yyyy"; text the parser can't read is returned as it was, as in
        // formatDateYearFirstSlash.
        return formatDateYearFirstSlash(date);
    }
}
