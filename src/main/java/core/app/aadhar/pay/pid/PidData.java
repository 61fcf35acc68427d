package core.app.aadhar.pay.pid;

/**
 * A capture's Resp (errCode, errInfo; its time stamp only on a successful capture) and the message
 * to show when it failed; the device fields are filled by the screen from DeviceInfo.
 */
public class PidData {
    public String errCode = "";
    public String errInfo = "";
    public String timeStamp = "";
    public String message = "";
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
}
