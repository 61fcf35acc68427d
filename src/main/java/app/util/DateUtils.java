package app.util;

import android.view.ViewGroup;

/**
 * Date conversions of the report screens (AppUtils'): the date fields show "dd MMM yyyy"
 * ("05 Mar 2024"); the pickers and getCurrentDate work in "MM/dd/yyyy"; toRequestDate and
 * formatForRequest give the server's forms.
 */
public class DateUtils extends AppUtils {

    /** Empties the text fields and unticks the checkboxes of a form (after it was submitted). */
    public static void setupViews(ViewGroup form) {
        clearInputs(form);
    }
}
