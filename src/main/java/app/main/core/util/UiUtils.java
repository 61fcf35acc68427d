package app.main.core.util;

/** The home screen's dialog and layout helpers: those of app.util.AppUtils, plus dpToPx. */
public class UiUtils extends app.util.AppUtils {

    public static int dpToPx(int dp) {
        return dipToPixelsSystem(dp);
    }
}
