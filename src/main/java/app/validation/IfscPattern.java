package app.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.EmailValidator;

/** The patterns the Micro FD customer form checks with: the last pattern and matcher used, and the mobile number rule. */
public class IfscPattern {
    public static Pattern pattern;
    public static Matcher matcher;

    public static boolean isValidMobile(String mobile) {
        return EmailValidator.isValidMobile(mobile);
    }
}
