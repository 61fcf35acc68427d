package app.common.core.aeps.rdservice;

import aeps.sdk.core.feature.rdservice.RdXml;

/** Reads the RD service's answers into this screen's models (attributes of the same names); null for XML that cannot be read. */
public class PidXmlParser {

    public RdServiceInfo parseRdServiceInfo(String xml) {
        return RdXml.read(xml, "RDService", new RdServiceInfo());
    }

    public DeviceInfo parseDeviceInfo(String xml) {
        return RdXml.read(xml, "DeviceInfo", new DeviceInfo());
    }

    /** errCode and errInfo; the session key, HMAC and data only of a capture with errCode 0. */
    public PidData parsePidData(String xml) {
        PidData pid = RdXml.read(xml, "Resp", new PidData());
        if (pid != null && "0".equals(pid.errCode)) {
            RdXml doc = RdXml.parse(xml);
            pid.sessionKey = doc.text("Skeys");
            pid.hmac = doc.text("Hmac");
            pid.dataValue = doc.text("Data");
        }
        return pid;
    }
}
