package app.common.core.aeps.rdservice;

/** The RD service's answer to INFO: READY or NOTREADY. */
public class RdServiceInfo {
    public String status = "";
}
