package common.outline;

/** One of the names the screens call AppUtils' helpers by; every helper is AppUtils'. */
public class OutlineHelper extends app.util.AppUtils {
}
