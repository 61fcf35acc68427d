package aeps.sdk.core.feature.rdservice;

/**
 * The PID_OPTIONS XML of a capture request, from the options the screen sets. Blank options take
 * the usual values: one finger, type 0, XML format 0, posh UNKNOWN, 10 s, production.
 */
public class PidOptionsBuilder {
    public static String fingerCount = "";
    public static String fingerType = "";
    public static String pidFormat = "";
    public static String pidPosh = "";
    public static String pidTimeout = "";
    public static String pidEnv = "";
    /** Extra Param elements of CustOpts, as XML. */
    public static String pidCustomOptions = "";

    private static String or(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    public String build() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"" + or(fingerCount, "1") + "\" fType=\"" + or(fingerType, "0")
                + "\" iCount=\"0\" pCount=\"0\" format=\"" + or(pidFormat, "0") + "\" pidVer=\"2.0\" timeout=\""
                + or(pidTimeout, "10000") + "\" posh=\"" + or(pidPosh, "UNKNOWN") + "\" env=\"" + or(pidEnv, "P")
                + "\" /><CustOpts>" + or(pidCustomOptions, "") + "</CustOpts></PidOptions>";
    }
}
