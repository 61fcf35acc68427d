package app.aeps.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The pattern and matcher the bill form's field check uses last. */
public class PatternHolder {
    public static Pattern pattern;
    public static Matcher matcher;
}
