package common.util;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class CommonUtils extends app.util.AppUtils {
}
