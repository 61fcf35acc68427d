package app.common.core.aeps.rdservice;

/** The fingerprint device's DeviceInfo attributes. */
public class DeviceInfo {
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
}
