package support.helper.common.util;

import android.app.Activity;
import android.content.Intent;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class AppUtils extends app.util.AppUtils {

    /** Opens the given screen. */
    public static void f(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
