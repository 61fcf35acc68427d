package core.app.aadhar.pay.pid;

import aeps.sdk.core.feature.rdservice.RdXml;

/** Reads the RD service's answers into this screen's models (attributes of the same names); null for XML that cannot be read. */
public class PidParser {

    public RdServiceInfo parseRdServiceInfo(String xml) {
        return RdXml.read(xml, "RDService", new RdServiceInfo());
    }

    public DeviceInfo parseDeviceInfo(String xml) {
        return RdXml.read(xml, "DeviceInfo", new DeviceInfo());
    }

    /** errCode and errInfo; the time stamp of a capture with errCode 0, else errInfo as the message. */
    public PidData parsePidData(String xml) {
        PidData pid = RdXml.read(xml, "Resp", new PidData());
        if (pid == null) return null;
        if ("0".equals(pid.errCode)) {
            pid.timeStamp = RdXml.parse(xml).attr("Resp", "ts");
        } else {
            pid.message = pid.errInfo;
        }
        return pid;
    }
}
