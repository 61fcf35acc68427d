package app.util;

import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format checks of the forms: e-mail, Indian mobile number, PAN and PIN code. The public
 * pattern/matcher fields are set by callers that check a pattern of their own (GST, password).
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Ten digits, starting with 6, 7, 8 or 9. */
    private static final Pattern MOBILE = Pattern.compile("^[6-9][0-9]{9}$");
    /** Five letters, four digits, one letter, in capitals: "ABCDE1234F". */
    private static final Pattern PAN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");
    /** A PIN code does not start with 0; the lookup already searches with its first five digits. */
    private static final Pattern PIN_CODE = Pattern.compile("^[1-9][0-9]{4,5}$");

    public static Pattern pattern;
    public static Matcher matcher;
    public static Pattern passwordPattern;
    public static Matcher passwordMatcher;
    public static Pattern gstPattern;
    public static Matcher gstMatcher;

    /**
     * The screens call this one name for an e-mail, a mobile number and a PAN field alike, so a
     * value passes when it is any of the three.
     */
    public static boolean isValid(String value) {
        return isValidEmail(value) || isValidMobile(value) || isValidPan(value);
    }

    /** A field check: the amount field must not be blank. */
    public static boolean isValid(TextView field) {
        return field.getText().toString().trim().length() > 0;
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidEmail(TextView field) {
        return isValidEmail(field.getText().toString());
    }

    public static boolean isValidEmailField(TextView field) {
        return isValidEmail(field.getText().toString());
    }

    public static boolean isValidEmailInput(TextView field) {
        return isValidEmail(field.getText().toString());
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidPan(String pan) {
        return pan != null && PAN.matcher(pan).matches();
    }

    public static boolean isValidPanFormat(String pan) {
        return isValidPan(pan);
    }

    public static boolean isValidPincode(String pinCode) {
        return pinCode != null && PIN_CODE.matcher(pinCode).matches();
    }
}
