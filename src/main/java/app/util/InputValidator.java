package app.util;

/** Input checks of the recharge and transfer forms; the rules are EmailValidator's. */
public class InputValidator {

    /** The last pattern a form checked its input with, and its matcher (the UPI id check). */
    public static java.util.regex.Pattern pattern;
    public static java.util.regex.Matcher matcher;

    public static boolean isValidMobile(String mobile) {
        return EmailValidator.isValidMobile(mobile);
    }

    public static boolean isValidPan(String pan) {
        return EmailValidator.isValidPan(pan);
    }
}
