package unnamed;

import java.io.Serializable;

/**
 * The PID data a fingerprint RD service returns on CAPTURE, as read by ParcelWriter. The screens
 * read it under two spellings, the PID attribute names (dc, ci, mc, mi, srno, qScore, nmPoints,
 * rdsVer, ...) and longer names (dataContent, certificateIdentifier, ...); ParcelWriter fills both.
 */
public class BiometricCapture implements Serializable {
    // Resp
    public String errCode = "";
    public String errInfo = "";
    public String fCount = "";
    public String fType = "";
    public String iCount = "";
    public String iType = "";
    public String pCount = "";
    public String pType = "";
    public String nmPoints = "";
    public String qScore = "";
    // DeviceInfo
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
    public String srno = "";
    public String sysid = "";
    public String ts = "";
    // Skey, Hmac, Data
    public String ci = "";
    public String sessionKey = "";
    public String hmac = "";
    public String pidDataType = "";
    public String pidData = "";
    /** The whole PID_DATA XML as received. */
    public String pidXml = "";

    // The same values under the other spellings the screens use.
    public String dataContent = "";
    public String certificateIdentifier = "";
    public String machineCode = "";
    public String modelInfo = "";
    public String serialNumber = "";
    public String qualityScore = "";
    public String noOfPoints = "";
    public String nmPoint = "";
    public String rdsVersion = "";
    public String skey = "";
}
