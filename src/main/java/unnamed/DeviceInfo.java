package unnamed;

import java.io.Serializable;

/**
 * What a fingerprint RD service reports on its INFO intent: the DeviceInfo attributes (dpId, rdsId,
 * rdsVer, dc, mi, mc, the additional_info params) and the RDService status. ParcelWriter reads it
 * and hands it back to its capture parser.
 */
public class DeviceInfo implements Serializable {
    public String dpId = "";
    public String rdsId = "";
    public String rdsVer = "";
    public String dc = "";
    public String mi = "";
    public String mc = "";
    public String srno = "";
    public String sysid = "";
    public String status = "";
    public String info = "";
    public String deviceInfoXml = "";
}
