package app.common;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class UiUtils extends app.util.AppUtils {
}
