package in.lorvitor.app.util;

/** The app's shared helpers under this second name: the same static members as app.util.AppUtils. */
public class AppUtils extends app.util.AppUtils {
}
