package core.app.aadhar.pay.pid;

/** The RD service's answer to INFO: READY or NOTREADY. */
public class RdServiceInfo {
    public String status = "";
}
