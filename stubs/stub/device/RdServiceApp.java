// Stand-in for the fingerprint RD-service app (a device vendor's app that the AEPS, Aadhaar Pay and
// eKYC screens start with the INFO and CAPTURE intents). A run or test hands it the Intent the screen
// started and gets the result Intent back, e.g. under Robolectric:
//   Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
//   shadowOf(activity).receiveResult(started, Activity.RESULT_OK, RdServiceApp.answer(started));
// INFO answers RD_SERVICE_INFO (READY unless `ready` is false) and DEVICE_INFO; CAPTURE answers
// PID_DATA built from the PID_OPTIONS it is given (finger count, type and format asked for), with
// fresh random session key, HMAC and data, or the error `captureError` when a test sets one.
package stub.device;

import android.content.Intent;
import android.util.Base64;
import java.io.StringReader;
import java.security.SecureRandom;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class RdServiceApp {
    /** false: the device answers NOTREADY. */
    public static boolean ready = true;
    /** Set to an error code (e.g. "700") for a failed capture; null captures. */
    public static String captureError;
    public static String captureErrorInfo = "Capture timed out";
    public static final String SERIAL = "STAND-IN-0001";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RdServiceApp() {
    }

    public static Intent answer(Intent started) {
        String action = started.getAction() == null ? "" : started.getAction();
        Intent result = new Intent();
        if (action.endsWith(".INFO")) {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + (ready ? "READY" : "NOTREADY")
                    + "\" info=\"Stand-in RD service\"><Interface id=\"CAPTURE\" path=\"" + action.replace(".INFO", ".CAPTURE")
                    + "\"/><Interface id=\"DEVICEINFO\" path=\"" + action + "\"/></RDService>");
            result.putExtra("DEVICE_INFO", deviceInfo());
        } else if (action.endsWith(".CAPTURE")) {
            result.putExtra("PID_DATA", pidData(started.getStringExtra("PID_OPTIONS")));
        }
        return result;
    }

    private static String deviceInfo() {
        return "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RDS\" rdsVer=\"1.0.0\" dc=\"standin-device-code\" mi=\"SI100\" mc=\"\">"
                + "<additional_info><Param name=\"srno\" value=\"" + SERIAL + "\"/></additional_info></DeviceInfo>";
    }

    private static String pidData(String options) {
        Element opts = opts(options);
        if (opts == null) return resp("710", "Invalid PID options", "1", "0", "");
        String fCount = value(opts, "fCount", "1");
        String fType = value(opts, "fType", "0");
        if (captureError != null) return resp(captureError, captureErrorInfo, fCount, fType, "");
        String type = "1".equals(value(opts, "format", "0")) ? "P" : "X";
        return resp("0", "Capture Success", fCount, fType, "<Skeys ci=\"20301231\">" + random(256)
                + "</Skeys><Hmac>" + random(48) + "</Hmac><Data type=\"" + type + "\">" + random(64 * Integer.parseInt(fCount)) + "</Data>");
    }

    private static String resp(String code, String info, String fCount, String fType, String body) {
        return "<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + info + "\" fCount=\"" + fCount + "\" fType=\"" + fType
                + "\" nmPoints=\"" + ("0".equals(code) ? "30" : "0") + "\" qScore=\"" + ("0".equals(code) ? "80" : "0")
                + ("0".equals(code) ? "\" ts=\"" + new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date()) : "")
                + "\"/>"
                + deviceInfo() + body + "</PidData>";
    }

    private static Element opts(String options) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(options.trim()))).getDocumentElement();
            return root.getElementsByTagName("Opts").getLength() == 0 ? null : (Element) root.getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String value(Element opts, String name, String fallback) {
        String value = opts.getAttribute(name);
        return value.isEmpty() ? fallback : value;
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
