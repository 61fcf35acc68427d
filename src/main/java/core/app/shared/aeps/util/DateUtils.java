package core.app.shared.aeps.util;

import android.content.Context;

/** The AEPS date and dialog helpers (app.aeps.util.DateUtils) under the name the complaint form calls. */
public final class DateUtils extends app.aeps.util.DateUtils {
    /** The status dialog: title, message and status ("error", "success", ...). */
    public static void showMessage(Context context, String title, String message, String status) {
        showAlertDialog(context, title, message, status);
    }
}
