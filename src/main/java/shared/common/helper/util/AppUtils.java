package shared.common.helper.util;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class AppUtils extends app.util.AppUtils {
}
