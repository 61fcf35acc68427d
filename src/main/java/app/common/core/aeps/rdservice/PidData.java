package app.common.core.aeps.rdservice;

/**
 * A capture: the session key, HMAC and data blocks when errCode is 0, else errCode (shown to the
 * user) with errInfo; the device fields are filled by the screen from DeviceInfo.
 */
public class PidData {
    public String errCode = "";
    public String errInfo = "";
    public String sessionKey = "";
    public String hmac = "";
    public String dataValue = "";
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
}
