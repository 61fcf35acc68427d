package app.util;

import java.util.Locale;

/** The locale the app's language choice last applied. */
public class LocaleHolder {
    public static Locale locale;
}
