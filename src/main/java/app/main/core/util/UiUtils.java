package app.main.core.util;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class UiUtils extends app.util.AppUtils {

    /** dp to pixels at the display's density. */
    public static int dpToPx(int dp) {
        return dipToPixelsSystem(dp);
    }
}
