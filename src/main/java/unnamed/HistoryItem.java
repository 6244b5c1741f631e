package unnamed;

import java.io.Serializable;

/**
 * One downline member of MemberTransactionHistory's list. It travels as the "Details" extra to
 * MemberProfitReport, MemberTransactionHistoryDetails, WalletTopup and MemberAepsReport, and as
 * "Member" to SetPackages; all of them read id (the customer id the requests send) and displayId.
 */
public class HistoryItem implements Serializable {
    public String id;
    public String firstName;
    public String lastName;
    public String displayId;
    public String businessName;
    public String mobile;
    public String customerType;
}
