package app.aeps.util;

/**
 * The date and dialog helpers of the bill payment screens under the names they call (AppUtils'):
 * today is "MM/dd/yyyy", the date fields show "dd MMM yyyy", requests send "MM-dd-yyyy".
 */
public class DateHelper extends app.util.DateTextUtils {

    public static String currentDate() {
        return getCurrentDate();
    }
}
