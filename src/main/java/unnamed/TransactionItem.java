package unnamed;

import java.io.Serializable;

/**
 * A row of two lists. MyEarning and MemberProfitReport build it with the ten transaction values
 * (TransactionListAdapter viewType 0; ItemClickHandler 8/10 pass them on to MyEarningDetails).
 * FundTransfer fills the member fields of a downline member (MultiTypeListAdapter mode 1;
 * ItemClickHandler 5 passes them on to FundTransferRequest). commission serves both.
 */
public class TransactionItem implements Serializable {
    public String mobileNumber;
    public String rechargeAmount;
    public String operatorId;
    public String transactionId;
    public String commission;
    public String operatorName;
    public String serviceType;
    public String transactionDate;
    public String customerName;
    public String operatorImage;

    public String customerId;
    public String firstName;
    public String lastName;
    public String walletBalance;
    public String displayId;
    public String businessName;
    public String commissionType;
    public String isPercent;
    public String mobile;

    public TransactionItem() {
    }

    public TransactionItem(String mobileNumber, String rechargeAmount, String operatorId, String transactionId, String commission, String operatorName, String serviceType, String transactionDate, String customerName, String operatorImage) {
        this.mobileNumber = mobileNumber;
        this.rechargeAmount = rechargeAmount;
        this.operatorId = operatorId;
        this.transactionId = transactionId;
        this.commission = commission;
        this.operatorName = operatorName;
        this.serviceType = serviceType;
        this.transactionDate = transactionDate;
        this.customerName = customerName;
        this.operatorImage = operatorImage;
    }
}
