package app.util;

import android.app.Activity;
import android.view.WindowManager;

/** The status dialogs of the screens (AppUtils.showTransactionStatusDialog) under the names they call. */
public class DialogUtils extends AppUtils {

    /** A screen without typing (document upload): the keyboard stays hidden. */
    public static void prepareActivity(Activity activity) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
