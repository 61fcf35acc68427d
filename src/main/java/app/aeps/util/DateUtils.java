package app.aeps.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date helpers of the AEPS screens: the fields show "dd MMM yyyy", the pickers and
 * currentDate work in "MM/dd/yyyy", the complaint searches send "MM-dd-yyyy".
 */
public class DateUtils extends app.util.DateUtils {

    /** The start of the default search range, a week before today. */
    public static Date startDate;

    /** Today as "MM/dd/yyyy". */
    public static String currentDate() {
        return getCurrentDateUs();
    }

    /** True when the first shown date is the same day as the second or before it. */
    public static boolean isOnOrBefore(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        try {
            return !format.parse(first).after(format.parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    /** The status dialog with a status word: "success", "error", "warning" or "". */
    public static void showAlertDialog(Context context, String title, String message, String status) {
        showStatusDialog(context, title, message, status);
    }

    public static void showAlert(Context context, String title, String message, String status) {
        showStatusDialog(context, title, message, status);
    }

    public static String today() {
        return currentDate();
    }

    public static boolean isNotAfter(String first, String second) {
        return isOnOrBefore(first, second);
    }

    public static boolean isValidDateRange(String from, String to) {
        return isOnOrBefore(from, to);
    }

    /** A shown date as the complaint searches send it ("MM-dd-yyyy"). */
    public static String formatForApi(String date) {
        return toApiDate(date);
    }

    /** A shown date as the transaction reports send it ("yyyy/MM/dd"). */
    public static String toServerDate(String date) {
        return formatForRequest(date);
    }
}
