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
        return options(fingerCount, fingerType, "0", pidFormat, pidTimeout, pidPosh, pidEnv, "", pidCustomOptions);
    }

    /** The PID_OPTIONS XML of the given options (blank ones take the defaults); every RD-service screen's builder. */
    public static String options(String fCount, String fType, String iCount, String format, String timeout, String posh,
                                 String env, String otp, String custOpts) {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"" + or(fCount, "1") + "\" fType=\"" + or(fType, "0")
                + "\" iCount=\"" + or(iCount, "0") + "\" pCount=\"0\" format=\"" + or(format, "0") + "\" pidVer=\"2.0\" timeout=\""
                + or(timeout, "10000") + "\" posh=\"" + or(posh, "UNKNOWN") + "\" env=\"" + or(env, "P") + "\" otp=\"" + or(otp, "")
                + "\" /><CustOpts>" + or(custOpts, "") + "</CustOpts></PidOptions>";
    }
}
