package common;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class Helpers extends app.util.AppUtils {
}
