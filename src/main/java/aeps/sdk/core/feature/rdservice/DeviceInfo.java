package aeps.sdk.core.feature.rdservice;

/** The fingerprint device as the RD service describes it (its DeviceInfo element). */
public class DeviceInfo {
    /** dpId: the device provider */
    public String dpId = "";
    /** rdsId: the RD service */
    public String make = "";
    /** mi: the model */
    public String model = "";
    /** dc: the device code */
    public String deviceId = "";
    /** rdsVer */
    public String version = "";
    /** additional_info srno */
    public String serialNumber = "";
}
