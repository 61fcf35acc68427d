package app.common.core.ekyc.rdservice;

/**
 * A capture's Resp (errorCode, errorInfo; its time stamp only on a successful capture) and the
 * message to show when it failed; the device fields are filled by the screen from DeviceInfo.
 */
public class PidData {
    public String errorCode = "";
    public String errorInfo = "";
    public String timestamp = "";
    public String errorMessage = "";
    public String deviceCode = "";
    public String deviceId = "";
    public String manufacturer = "";
    public String deviceType = "";
    public String modelId = "";
    public String serialNumber = "";
}
