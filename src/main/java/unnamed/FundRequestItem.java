package unnamed;

/**
 * One fund (wallet top-up) request of FundRequestSummary: its row (RecordListAdapter viewType 7)
 * and the extras ItemClickHandler case 4 hands to FundRequestDetails. status: 1 pending,
 * 2 approved, 3 rejected, 4 processed. txnNo is the request's transaction (UTR) number and
 * narration the remark.
 */
public class FundRequestItem {
    public String txnNo;
    public String amount;
    public String fromBank;
    public String toBank;
    public String status;
    public String requestDate;
    public String paymentMode;
    public String processDate;
    public String narration;
    public String paymentDate;
}
