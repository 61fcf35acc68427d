package app.aeps.sdk.core.util;

import android.text.Editable;

/** Grouping of digits in input fields, e.g. Aadhaar as "1234-1234-1234". */
public final class DateUtils {

    /** Whether text is at most total-1 long, with separator at every groupSize-th place and digits elsewhere. */
    public static boolean isFormatted(Editable text, int total, int groupSize, char separator) {
        boolean ok = text.length() < total;
        for (int i = 0; i < text.length() && ok; i++) {
            char c = text.charAt(i);
            ok = (i + 1) % groupSize == 0 ? c == separator : Character.isDigit(c);
        }
        return ok;
    }

    /** The first max digits of text. */
    public static String getDigits(Editable text, int max) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < max; i++) {
            if (Character.isDigit(text.charAt(i))) digits.append(text.charAt(i));
        }
        return digits.toString();
    }

    /** digits with separator after every groupSize digits (none at the end). */
    public static String insertSeparators(String digits, int groupSize, char separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % groupSize == 0) out.append(separator);
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
