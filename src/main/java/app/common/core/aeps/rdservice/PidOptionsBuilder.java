package app.common.core.aeps.rdservice;

/** The PID_OPTIONS XML of a capture request (aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options). */
public class PidOptionsBuilder {
    public static String transactionType = "";
    public static String fingerCount = "";
    public static String fingerTypeCode = "";
    public static String formatCode = "";
    public static String timeout = "";
    public static String poshValue = "";
    public static String environment = "";

    public String build() {
        String custOpts = transactionType == null || transactionType.isEmpty() ? ""
                : "<Param name=\"txnType\" value=\"" + transactionType + "\"/>";
        return aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options(fingerCount, fingerTypeCode, "0", formatCode, timeout,
                poshValue, environment, "", custOpts);
    }
}
