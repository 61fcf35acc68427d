package aeps.sdk.core.feature.rdservice;

/** Reads the RD service's answers into their models; null for XML that cannot be read. */
public class RdXmlParser {

    public RdServiceInfo parseRdServiceInfo(String xml) {
        return RdXml.read(xml, "RDService", new RdServiceInfo());
    }

    public DeviceInfo parseDeviceInfo(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        DeviceInfo device = new DeviceInfo();
        device.dpId = doc.attr("DeviceInfo", "dpId");
        device.make = doc.attr("DeviceInfo", "rdsId");
        device.version = doc.attr("DeviceInfo", "rdsVer");
        device.deviceId = doc.attr("DeviceInfo", "dc");
        device.model = doc.attr("DeviceInfo", "mi");
        device.serialNumber = doc.param("srno");
        return device;
    }

    /**
     * A capture: with errCode 0 the session key, HMAC and data are read; with any other code they
     * stay blank and errorMessage says why (errInfo).
     */
    public PidData parsePidData(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        PidData pid = new PidData();
        pid.errorCode = doc.attr("Resp", "errCode");
        pid.errorMessage = doc.attr("Resp", "errInfo");
        if ("0".equals(pid.errorCode)) {
            pid.sessionKey = doc.text("Skeys");
            pid.encryptedSession = doc.text("Hmac");
            pid.captureRequestXml = doc.text("Data");
        }
        return pid;
    }
}
