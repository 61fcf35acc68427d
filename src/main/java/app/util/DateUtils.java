package app.util;

import android.view.ViewGroup;

/**
 * Date conversions of the report screens. The date fields show "dd MMM yyyy" ("05 Mar 2024");
 * the pickers and getCurrentDate work in "MM/dd/yyyy"; requests take the server's forms. The
 * conversions themselves are AppUtils'.
 */
public class DateUtils extends AppUtils {

    /** Today as "MM/dd/yyyy". */
    public static String getCurrentDate() {
        return getCurrentDateUs();
    }

    /** "MM/dd/yyyy" to the "dd MMM yyyy" that the date fields show. */
    public static String toDisplayDate(String date) {
        return formatDateDayMonthNameYear(date);
    }

    /** A shown "dd MMM yyyy" date to the "MM-dd-yyyy" of the complaint searches. */
    public static String toRequestDate(String date) {
        return formatDateMonthDayYearDash(date);
    }

    /** Same as toRequestDate. */
    public static String formatDateForRequest(String date) {
        return formatDateMonthDayYearDash(date);
    }

    /** A shown "dd MMM yyyy" date to the "yyyy/MM/dd" of the transaction reports. */
    public static String formatForRequest(String date) {
        return formatDateYearFirstSlash(date);
    }

    /** Empties the text fields and unticks the checkboxes of a form (after it was submitted). */
    public static void setupViews(ViewGroup form) {
        clearInputs(form);
    }
}
