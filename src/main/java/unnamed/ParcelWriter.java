/*
 * Turns the XML replies of a fingerprint device service into DeviceInfo and BiometricCapture
 * objects. The INFO reply is read first into a DeviceInfo. That object is then handed to the
 * capture reader, which fills any device fields the PID reply leaves empty. All readers share the
 * same three helpers: parse builds the DOM, child finds the first element with a tag, and param
 * reads a named Param value. Each public reader catches every exception, prints it and returns
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the replies of a fingerprint RD service (UIDAI Registered Device). The INFO reply carries
 * the DEVICE_INFO and RD_SERVICE_INFO extras, the CAPTURE reply the PID_DATA extra, all XML. The
 * screens call the two readers under several names: parseDeviceInfo / readDeviceInfo /
 * createDeviceRequest, and parseCapture / readPidData / parseCaptureResult / parseCaptureResponse.
 * A missing or unreadable reply gives null, and the screens then stop their capture chain.
 */
public class ParcelWriter {

    /**
     * Returns null for a null intent, a blank DEVICE_INFO, a status other than READY, a reply with
     * no DeviceInfo element, or any parse error.
     */
    public static DeviceInfo parseDeviceInfo(Activity activity, Intent intent) {
        if (intent == null) return null;
        try {
            String rdServiceInfo = intent.getStringExtra("RD_SERVICE_INFO");
            String deviceInfoXml = intent.getStringExtra("DEVICE_INFO");
            if (deviceInfoXml == null || deviceInfoXml.trim().equals("")) return null;
            DeviceInfo info = new DeviceInfo();
            // The raw XML is stored before parsing, so the returned object holds the reply exactly
            // as received.
            info.deviceInfoXml = deviceInfoXml;
            // RD_SERVICE_INFO is optional. When it is absent or blank, status and info keep their
            // defaults and no readiness check is made. An empty status attribute is also let
            // through.
            if (rdServiceInfo != null && !rdServiceInfo.trim().equals("")) {
                Element rdService = parse(rdServiceInfo);
                info.status = rdService.getAttribute("status");
                info.info = rdService.getAttribute("info");
                // A device that is attached but not ready cannot capture.
                if (!info.status.equals("") && !info.status.equalsIgnoreCase("READY")) return null;
            }
            Element device = parse(deviceInfoXml);
            // The root may be DeviceInfo itself or an element wrapping it. In the second case the
            // first DeviceInfo found at any depth is used.
            if (!device.getTagName().equals("DeviceInfo")) device = child(device, "DeviceInfo");
            if (device == null) return null;
            info.dpId = device.getAttribute("dpId");
            info.rdsId = device.getAttribute("rdsId");
            info.rdsVer = device.getAttribute("rdsVer");
            info.dc = device.getAttribute("dc");
            info.mi = device.getAttribute("mi");
            info.mc = device.getAttribute("mc");
            // srno and sysid come from Param children matched by name, and are "" when no such
            // Param exists.
            info.srno = param(device, "srno");
            info.sysid = param(device, "sysid");
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DeviceInfo readDeviceInfo(Activity activity, Intent intent) {
        return parseDeviceInfo(activity, intent);
    }

    public static DeviceInfo createDeviceRequest(Activity activity, Intent intent) {
        return parseDeviceInfo(activity, intent);
    }

    /**
     * Reads PID_DATA. Device fields the PID's own DeviceInfo leaves out are taken from the INFO
     * reply. A capture error (errCode other than 0) gives an empty dc, which the screens report as
     * a failed capture.
     */
    public static BiometricCapture parseCapture(Activity activity, Intent intent, DeviceInfo deviceInfo) {
        if (intent == null) return null;
        try {
            String pidXml = intent.getStringExtra("PID_DATA");
            if (pidXml == null || pidXml.trim().equals("")) return null;
            Element root = parse(pidXml);
            BiometricCapture c = new BiometricCapture();
            c.pidXml = pidXml;
            // With no Resp element, the response fields keep the BiometricCapture defaults. Those
            // defaults must be non-null strings, because the equals checks below call methods on
            // them.
            Element resp = child(root, "Resp");
            if (resp != null) {
                c.errCode = resp.getAttribute("errCode");
                c.errInfo = resp.getAttribute("errInfo");
                c.fCount = resp.getAttribute("fCount");
                c.fType = resp.getAttribute("fType");
                c.iCount = resp.getAttribute("iCount");
                c.iType = resp.getAttribute("iType");
                c.pCount = resp.getAttribute("pCount");
                c.pType = resp.getAttribute("pType");
                c.nmPoints = resp.getAttribute("nmPoints");
                c.qScore = resp.getAttribute("qScore");
            }
            Element device = child(root, "DeviceInfo");
            if (device != null) {
                c.dpId = device.getAttribute("dpId");
                c.rdsId = device.getAttribute("rdsId");
                c.rdsVer = device.getAttribute("rdsVer");
                c.dc = device.getAttribute("dc");
                c.mi = device.getAttribute("mi");
                c.mc = device.getAttribute("mc");
                c.srno = param(device, "srno");
                c.sysid = param(device, "sysid");
                c.ts = param(device, "ts");
            }
            // Each device field left empty by the PID is taken from the INFO reply. For example, a
            // PID without a srno Param gives "" from param, and deviceInfo.srno replaces it. dc is
            // filled only when errCode is exactly "0", so a reply with no errCode keeps an empty
            // dc.
            if (deviceInfo != null) {
                if (c.dpId.equals("")) c.dpId = deviceInfo.dpId;
                if (c.rdsId.equals("")) c.rdsId = deviceInfo.rdsId;
                if (c.rdsVer.equals("")) c.rdsVer = deviceInfo.rdsVer;
                if (c.mi.equals("")) c.mi = deviceInfo.mi;
                if (c.mc.equals("")) c.mc = deviceInfo.mc;
                if (c.srno.equals("")) c.srno = deviceInfo.srno;
                if (c.sysid.equals("")) c.sysid = deviceInfo.sysid;
                if (c.dc.equals("") && c.errCode.equals("0")) c.dc = deviceInfo.dc;
            }
            // The Skey element gives ci as an attribute and the session key as its trimmed text.
            // Hmac and Data text are trimmed the same way.
            Element skey = child(root, "Skey");
            if (skey != null) {
                c.ci = skey.getAttribute("ci");
                c.sessionKey = skey.getTextContent().trim();
            }
            Element hmac = child(root, "Hmac");
            if (hmac != null) c.hmac = hmac.getTextContent().trim();
            Element data = child(root, "Data");
            if (data != null) {
                c.pidDataType = data.getAttribute("type");
                c.pidData = data.getTextContent().trim();
            }
            // This runs after the fallback, so an error clears dc even when the PID's own
            // DeviceInfo carried one. For example, errCode "700" gives dc "". An empty errCode
            // leaves dc as it is.
            if (!c.errCode.equals("") && !c.errCode.equals("0")) c.dc = "";

            // The second names are copied last, so they hold the final values, including a dc that
            // was cleared above.
            c.dataContent = c.dc;
            c.certificateIdentifier = c.ci;
            c.machineCode = c.mc;
            c.modelInfo = c.mi;
            c.serialNumber = c.srno;
            c.qualityScore = c.qScore;
            c.noOfPoints = c.nmPoints;
            c.nmPoint = c.nmPoints;
            c.rdsVersion = c.rdsVer;
            c.skey = c.sessionKey;
            return c;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BiometricCapture readPidData(Activity activity, Intent intent, DeviceInfo deviceInfo) {
        return parseCapture(activity, intent, deviceInfo);
    }

    public static BiometricCapture parseCaptureResult(Activity activity, Intent intent, DeviceInfo deviceInfo) {
        return parseCapture(activity, intent, deviceInfo);
    }

    public static BiometricCapture parseCaptureResponse(Activity activity, Intent intent, DeviceInfo deviceInfo) {
        return parseCapture(activity, intent, deviceInfo);
    }

    /**
     * Entity expansion is off, and the text is trimmed first, because whitespace before an XML
     * declaration makes the parse fail.
     */
    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // The reply comes from another app; entity references are not expanded.
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new InputSource(new StringReader(xml.trim())));
        return document.getDocumentElement();
    }

    /**
     * getElementsByTagName searches all descendants in document order, not just direct children.
     * The first match at any depth is returned, or null when there is none.
     */
    private static Element child(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node instanceof Element) return (Element) node;
        }
        return null;
    }

    /**
     * Also searches at any depth. It returns the value of the first Param whose name attribute
     * matches, or "" when none matches.
     */
    private static String param(Element device, String name) {
        NodeList params = device.getElementsByTagName("Param");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            if (name.equals(p.getAttribute("name"))) return p.getAttribute("value");
        }
        return "";
    }
}
