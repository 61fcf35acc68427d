package app.dmt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input checks of the money-transfer forms. The beneficiary form keeps its compiled IFSC pattern
 * and matcher here.
 */
public class IfscPattern {
    public static Pattern pattern;
    public static Matcher matcher;

    /** An Indian mobile number: 10 digits, the first 6 to 9. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("[6-9][0-9]{9}");
    }

    /** The sender number typed on the first screen; the same rule as isValidMobile. */
    public static boolean isValid(String mobile) {
        return isValidMobile(mobile);
    }
}
