package app.aeps.util;

/**
 * The date and dialog helpers of the bill payment screens under the names they call (AppUtils'):
 * today is "MM/dd/yyyy", the date fields show "dd MMM yyyy", requests send "MM-dd-yyyy".
 */
public class DateHelper extends app.util.DateUtils {

    public static String today() {
        return getCurrentDate();
    }

    public static String currentDate() {
        return getCurrentDate();
    }

    public static String toDisplayFormat(String date) {
        return toDisplayDate(date);
    }

    public static String toApiFormat(String date) {
        return toApiDate(date);
    }
}
