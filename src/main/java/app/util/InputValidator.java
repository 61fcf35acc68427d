package app.util;

/** Input checks of the recharge and transfer forms; the rules are EmailValidator's. */
public class InputValidator {

    public static boolean isValidMobile(String mobile) {
        return EmailValidator.isValidMobile(mobile);
    }

    public static boolean isValidPan(String pan) {
        return EmailValidator.isValidPan(pan);
    }
}
