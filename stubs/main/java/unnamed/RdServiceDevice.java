/*
 * Stand-in for the fingerprint device: the UIDAI RD-service apps (Mantra, Idemia/Morpho,
 * Precision, Startek/ACPL) that the AEPS, DMT sender KYC and UPI ATM screens call with the
 * in.gov.uidai.rdservice.fp.INFO and .CAPTURE actions. It answers as those apps do: INFO with the
 * DEVICE_INFO and RD_SERVICE_INFO XML, CAPTURE with the PID_DATA XML of one finger. The PID's Data
 * carries the wadh of the PID options (what a KYC capture is bound to), so the backend stand-in can
 * tell a KYC capture from another. A capture fails (errCode 700, no dc) while captureFails is set:
 * the driver's `finger fail`.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RdServiceDevice extends Activity {
    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    /** The RD-service apps this device answers for. */
    public static final String[] PACKAGES = {"com.mantra.mfs110.rdservice", "com.idemia.l1rdservice",
            "in.co.precisionit.innaitaadhaar", "com.acpl.registersdk_l1"};

    /** Set by the driver (`finger fail`) or a test: the next captures find no finger. */
    public static boolean captureFails = false;
    private static int captures = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String pkg = in.getPackage() == null ? PACKAGES[0] : in.getPackage();
        Intent out = new Intent();
        if (CAPTURE.equals(in.getAction())) {
            out.putExtra("PID_DATA", captureFails ? failedPid(pkg) : pid(pkg, attribute(in.getStringExtra("PID_OPTIONS"), "wadh")));
        } else {
            out.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"" + pkg + "\">"
                    + "<Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/><Interface id=\"CAPTURE\" path=\"" + CAPTURE + "\"/></RDService>");
            out.putExtra("DEVICE_INFO", deviceInfo(pkg, ""));
        }
        setResult(RESULT_OK, out);
        finish();
    }

    static String deviceInfo(String pkg, String dc) {
        String dpId = pkg.split("\\.")[1].toUpperCase();
        return "<DeviceInfo dpId=\"" + dpId + "\" rdsId=\"" + dpId + ".AND.001\" rdsVer=\"1.0.4\" dc=\"" + dc
                + "\" mi=\"" + dpId + "-FP1\" mc=\"MC" + dpId + "\"><additional_info>"
                + "<Param name=\"srno\" value=\"SR" + Math.abs(pkg.hashCode() % 100000) + "\"/>"
                + "<Param name=\"sysid\" value=\"SYS" + dpId + "\"/></additional_info></DeviceInfo>";
    }

    static String pid(String pkg, String wadh) {
        captures++;
        String data = Base64.encodeToString(("PID|" + pkg + "|" + captures + "|wadh=" + wadh).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" nmPoints=\"34\" qScore=\"78\"/>"
                + deviceInfo(pkg, "DC-" + pkg.hashCode())
                + "<Skey ci=\"20301231\">U0tFWS0" + captures + "</Skey><Hmac>SE1BQy0" + captures + "</Hmac>"
                + "<Data type=\"X\">" + data + "</Data></PidData>";
    }

    static String failedPid(String pkg) {
        return "<PidData><Resp errCode=\"700\" errInfo=\"Capture timed out\" fCount=\"0\" fType=\"2\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
    }

    static String attribute(String xml, String name) {
        if (xml == null) return "";
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
