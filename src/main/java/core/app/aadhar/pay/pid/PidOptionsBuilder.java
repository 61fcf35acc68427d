package core.app.aadhar.pay.pid;

/** The PID_OPTIONS XML of a capture request (aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options). */
public class PidOptionsBuilder {
    public static String posh = "";
    public String fCount = "";
    public String fType = "";
    public String format = "";
    public String timeout = "";
    public String otp = "";
    public String env = "";

    public String build() {
        return aeps.sdk.core.feature.rdservice.PidOptionsBuilder.options(fCount, fType, "0", format, timeout, posh, env, otp, "");
    }
}
