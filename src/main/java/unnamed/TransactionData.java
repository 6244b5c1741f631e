package unnamed;

import java.io.Serializable;

/**
 * One recharge or bill payment of TransactionHistory (the user's own) and
 * MemberTransactionHistoryDetails (a member's), listed by RecordListAdapter viewType 27 and sent
 * whole as the "Transaction" extra to TransactionHistoryDetails, TransactionHistoryDetailsNew and
 * BillPaymentReceipt. The history list has one optional value more (customer_name comes first).
 * complaintStatus and refundStatus come in no list reply: no complaint and not refunded.
 */
public class TransactionData implements Serializable {
    public String operatorId;
    public String operatorName;
    public String number;
    public String status;
    public String amount;
    public String transactionId;
    public String date;
    public String operatorReference;
    public String service;
    public String apiMessage;
    public String icon;
    public String optional1;
    public String optional2;
    public String optional3;
    public String optional4;
    public String optional5 = "";
    public String commission;
    public String paymentMode;
    public String walletAmount;
    public String paymentAmount;
    public String complaintStatus;
    public String refundStatus = "";

    public TransactionData(String operatorId, String operatorName, String number, String status, String amount, String transactionId, String date, String operatorReference, String service, String apiMessage, String icon, String optional1, String optional2, String optional3, String optional4, String commission, String paymentMode, String walletAmount, String paymentAmount) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.number = number;
        this.status = status;
        this.amount = amount;
        this.transactionId = transactionId;
        this.date = date;
        this.operatorReference = operatorReference;
        this.service = service;
        this.apiMessage = apiMessage;
        this.icon = icon;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
        this.commission = commission;
        this.paymentMode = paymentMode;
        this.walletAmount = walletAmount;
        this.paymentAmount = paymentAmount;
    }

    public TransactionData(String operatorId, String operatorName, String number, String status, String amount, String transactionId, String date, String operatorReference, String service, String apiMessage, String icon, String optional1, String optional2, String optional3, String optional4, String optional5, String commission, String paymentMode, String walletAmount, String paymentAmount) {
        this(operatorId, operatorName, number, status, amount, transactionId, date, operatorReference, service, apiMessage, icon, optional1, optional2, optional3, optional4, commission, paymentMode, walletAmount, paymentAmount);
        this.optional5 = optional5;
    }
}
