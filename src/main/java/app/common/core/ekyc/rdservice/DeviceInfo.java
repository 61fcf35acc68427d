package app.common.core.ekyc.rdservice;

/** The fingerprint device as the RD service describes it (its DeviceInfo element). */
public class DeviceInfo {
    /** dc */
    public String deviceCode = "";
    /** dpId */
    public String deviceId = "";
    /** rdsId */
    public String manufacturer = "";
    /** rdsVer */
    public String deviceType = "";
    /** mi */
    public String modelId = "";
    /** additional_info srno */
    public String serialNumber = "";
}
