package app.util;

import android.app.Activity;
import android.view.WindowManager;

/** The status dialogs of the screens (AppUtils.showTransactionStatusDialog) under the names they call. */
public class DialogUtils extends AppUtils {

    /** Keeps the screen on while a video KYC runs. */
    public static void prepareActivity(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
