package app.common.core.ekyc.rdservice;

import aeps.sdk.core.feature.rdservice.RdXml;

/** Reads the RD service's answers into this screen's models; null for XML that cannot be read. */
public class PidXmlParser {

    public RdServiceInfo parseRdServiceInfo(String xml) {
        return RdXml.read(xml, "RDService", new RdServiceInfo());
    }

    public DeviceInfo parseDeviceInfo(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        DeviceInfo device = new DeviceInfo();
        device.deviceCode = doc.attr("DeviceInfo", "dc");
        device.deviceId = doc.attr("DeviceInfo", "dpId");
        device.manufacturer = doc.attr("DeviceInfo", "rdsId");
        device.deviceType = doc.attr("DeviceInfo", "rdsVer");
        device.modelId = doc.attr("DeviceInfo", "mi");
        device.serialNumber = doc.param("srno");
        return device;
    }

    /** errCode and errInfo; the time stamp of a capture with errCode 0, else errInfo as the message. */
    public PidData parsePidData(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        PidData pid = new PidData();
        pid.errorCode = doc.attr("Resp", "errCode");
        pid.errorInfo = doc.attr("Resp", "errInfo");
        if ("0".equals(pid.errorCode)) {
            pid.timestamp = doc.attr("Resp", "ts");
        } else {
            pid.errorMessage = pid.errorInfo;
        }
        return pid;
    }
}
