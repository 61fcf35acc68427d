package app.aeps.core.feature.util;

/** The AEPS date helpers (app.aeps.util.DateUtils) under the names the AEPS report calls. */
public class DateUtils extends app.aeps.util.DateUtils {

    /** Today as "MM/dd/yyyy". */
    public static String today() {
        return currentDate();
    }

    /** Whether the shown from date is the same day as the shown to date or before it. */
    public static boolean isValidRange(String from, String to) {
        return isOnOrBefore(from, to);
    }
}
