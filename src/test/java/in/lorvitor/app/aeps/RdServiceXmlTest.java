package in.lorvitor.app.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import aeps.sdk.core.feature.rdservice.DeviceInfo;
import aeps.sdk.core.feature.rdservice.PidData;
import aeps.sdk.core.feature.rdservice.PidOptionsBuilder;
import aeps.sdk.core.feature.rdservice.RdServiceInfo;
import aeps.sdk.core.feature.rdservice.RdXml;
import aeps.sdk.core.feature.rdservice.RdXmlParser;

import org.junit.Test;

/** The RD-service XML the AEPS capture rests on: the options asked for, and the answers read back. */
public class RdServiceXmlTest {

    private static final String DEVICE = "<DeviceInfo dpId=\"DP.ONE\" rdsId=\"RDS.ONE\" rdsVer=\"1.0.4\" dc=\"dc-77\" mi=\"M100\" mc=\"\">"
            + "<additional_info><Param name=\"srno\" value=\"SN42\"/></additional_info></DeviceInfo>";

    @Test
    public void optionsCarryTheFingersAskedForAndDefaultTheRest() {
        PidOptionsBuilder.fingerCount = "2";
        PidOptionsBuilder.fingerType = "2";
        PidOptionsBuilder.pidFormat = "1";
        PidOptionsBuilder.pidPosh = "";
        PidOptionsBuilder.pidTimeout = "";
        PidOptionsBuilder.pidEnv = "PP";
        PidOptionsBuilder.pidCustomOptions = "";
        RdXml opts = RdXml.parse(new PidOptionsBuilder().build());

        assertEquals("2", opts.attr("Opts", "fCount"));
        assertEquals("2", opts.attr("Opts", "fType"));
        assertEquals("1", opts.attr("Opts", "format"));
        assertEquals("PP", opts.attr("Opts", "env"));
        assertEquals("UNKNOWN", opts.attr("Opts", "posh"));
        assertEquals("10000", opts.attr("Opts", "timeout"));
    }

    @Test
    public void aCaptureErrorIsReportedAndItsBlocksAreNotRead() {
        PidData pid = new RdXmlParser().parsePidData("<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/>" + DEVICE
                + "<Skeys ci=\"1\">c2tleQ==</Skeys><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>");

        assertEquals("720", pid.errorCode);
        assertEquals("Device not ready", pid.errorMessage);
        assertEquals("", pid.sessionKey);
        assertEquals("", pid.captureRequestXml);
    }

    @Test
    public void aCaptureIsReadWithItsDevice() {
        RdXmlParser parser = new RdXmlParser();
        PidData pid = parser.parsePidData("<PidData><Resp errCode=\"0\" errInfo=\"Success\"/>" + DEVICE
                + "<Skeys ci=\"1\">c2tleQ==</Skeys><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>");
        DeviceInfo device = parser.parseDeviceInfo(DEVICE);
        RdServiceInfo info = parser.parseRdServiceInfo("<RDService status=\"READY\" info=\"x\"/>");

        assertEquals("c2tleQ==", pid.sessionKey);
        assertEquals("aG1hYw==", pid.encryptedSession);
        assertEquals("ZGF0YQ==", pid.captureRequestXml);
        assertEquals("SN42", device.serialNumber);
        assertEquals("DP.ONE", device.dpId);
        assertEquals("dc-77", device.deviceId);
        assertEquals("READY", info.status);
        assertNull(parser.parsePidData("<PidData><Resp"));
    }

    @Test
    public void aadhaarPayReadsATimeStampOnlyFromASuccessfulCapture() {
        core.app.aadhar.pay.pid.PidParser parser = new core.app.aadhar.pay.pid.PidParser();
        core.app.aadhar.pay.pid.PidData failed = parser.parsePidData(
                "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\" ts=\"2030-01-01T10:00:00\"/></PidData>");
        core.app.aadhar.pay.pid.PidData captured = parser.parsePidData(
                "<PidData><Resp errCode=\"0\" errInfo=\"Success\" ts=\"2030-01-01T10:00:00\"/></PidData>");

        assertEquals("", failed.timeStamp);
        assertEquals("Capture timed out", failed.message);
        assertEquals("2030-01-01T10:00:00", captured.timeStamp);
        assertEquals("", captured.message);
    }
}
