package app.util;

/**
 * Date conversions of the report screens (AppUtils'): the date fields show "dd MMM yyyy"
 * ("05 Mar 2024"); the pickers and getCurrentDate work in "MM/dd/yyyy"; toRequestDate and
 * formatForRequest give the server's forms.
 */
public class DateUtils extends AppUtils {
}
