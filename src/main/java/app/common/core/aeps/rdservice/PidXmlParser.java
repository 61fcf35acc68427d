package app.common.core.aeps.rdservice;

import aeps.sdk.core.feature.rdservice.RdXml;

/** Reads the RD service's answers into this screen's models; null for XML that cannot be read. */
public class PidXmlParser {

    public RdServiceInfo parseRdServiceInfo(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        RdServiceInfo info = new RdServiceInfo();
        info.status = doc.attr("RDService", "status");
        return info;
    }

    public DeviceInfo parseDeviceInfo(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        DeviceInfo device = new DeviceInfo();
        device.dpId = doc.attr("DeviceInfo", "dpId");
        device.rdsId = doc.attr("DeviceInfo", "rdsId");
        device.rdsVer = doc.attr("DeviceInfo", "rdsVer");
        device.dc = doc.attr("DeviceInfo", "dc");
        device.mi = doc.attr("DeviceInfo", "mi");
        device.mc = doc.attr("DeviceInfo", "mc");
        return device;
    }

    public PidData parsePidData(String xml) {
        RdXml doc = RdXml.parse(xml);
        if (doc == null) return null;
        PidData pid = new PidData();
        pid.errCode = doc.attr("Resp", "errCode");
        pid.errInfo = doc.attr("Resp", "errInfo");
        if ("0".equals(pid.errCode)) {
            pid.sessionKey = doc.text("Skeys");
            pid.hmac = doc.text("Hmac");
            pid.dataValue = doc.text("Data");
        }
        return pid;
    }
}
