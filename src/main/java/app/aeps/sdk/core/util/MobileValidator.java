package app.aeps.sdk.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The last mobile pattern and matcher the AEPS form built (it sets both, then reads matcher). */
public final class MobileValidator {
    public static Pattern pattern;
    public static Matcher matcher;
}
