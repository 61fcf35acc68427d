package support.helper.common.util;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class AppUtils extends app.util.AppUtils {
}
