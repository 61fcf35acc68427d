package aeps.sdk.core.feature.rdservice;

/** The RD service's answer to INFO: READY or NOTREADY, and its description. */
public class RdServiceInfo {
    public String status = "";
    public String info = "";
}
