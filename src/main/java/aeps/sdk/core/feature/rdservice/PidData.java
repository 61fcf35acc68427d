package aeps.sdk.core.feature.rdservice;

/**
 * A captured fingerprint block (PID_DATA): the encrypted session key, HMAC and data, or the
 * capture error; the device fields are filled by the screen from DeviceInfo.
 */
public class PidData {
    public String errorCode = "";
    public String errorMessage = "";
    /** Skeys */
    public String sessionKey = "";
    /** Hmac */
    public String encryptedSession = "";
    /** Data */
    public String captureRequestXml = "";
    public String deviceId = "";
    public String make = "";
    public String model = "";
    public String serialNumber = "";
    public String version = "";
    public String dpId = "";
}
