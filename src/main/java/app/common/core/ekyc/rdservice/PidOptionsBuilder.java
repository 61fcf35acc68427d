package app.common.core.ekyc.rdservice;

/** The PID_OPTIONS XML of a capture request (aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options). */
public class PidOptionsBuilder {
    public static String fingerCount = "";
    public static String fingerType = "";
    public static String irisCount = "";
    public static String captureFormat = "";
    public static String captureTimeout = "";
    public static String captureEnv = "";
    /** Extra Param elements of CustOpts, as XML. */
    public static String extraOptions = "";

    public String build() {
        return aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options(fingerCount, fingerType, irisCount, captureFormat,
                captureTimeout, "", captureEnv, "", extraOptions);
    }
}
