package unnamed;

import java.io.Serializable;

/**
 * One QR/UPI collection of QRCollectionReport (parsed by TaggedHolder kind 17), sent whole as the
 * "QRCollection" extra to QRCollectionReportDetails. shortName is the payer's first name followed
 * by the initials of the other names; txnId, status, number (the payer's VPA) and apiName are what
 * the details screen shows.
 */
public class QrCollectionItem implements Serializable {
    public String itemId;
    public String shortName;
    public String createdAt;
    public String utrNumber;
    public String businessName;
    public String customerDisplayId;
    public String amount;
    public String status;
    public String number;
    public String txnId;
    public String apiName;
}
