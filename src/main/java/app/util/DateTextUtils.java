package app.util;

/**
 * The date helpers under the name the payment-acceptance screens import (AppUtils'): the date fields show
 * "dd MMM yyyy", today is "MM/dd/yyyy", the report and complaint searches send "MM-dd-yyyy".
 */
public class DateTextUtils extends DateUtils {

    /** Today as "MM/dd/yyyy". */
    public static String today() {
        return getCurrentDate();
    }

    public static String toDisplayFormat(String date) {
        return toDisplayDate(date);
    }

    public static String toApiFormat(String date) {
        return toApiDate(date);
    }
}
