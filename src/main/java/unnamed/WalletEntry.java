package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One wallet ledger entry of WalletSummary and Pay2NewAEPSWalletSummary, shown by
 * TransactionListAdapter (viewType 1) and sent whole as the "Wallet" extra to WalletSummaryDetails.
 * type is the server's transaction_type code; transactionNumber is null when the entry has none.
 */
public class WalletEntry implements Serializable {
    public String date;
    public BigDecimal creditAmount;
    public BigDecimal debitAmount;
    public BigDecimal walletBalance;
    public String remark;
    public String type;
    public String transactionNumber;

    public WalletEntry() {
    }

    public WalletEntry(String date, BigDecimal creditAmount, BigDecimal debitAmount, BigDecimal walletBalance, String remark, String type) {
        this.date = date;
        this.creditAmount = creditAmount;
        this.debitAmount = debitAmount;
        this.walletBalance = walletBalance;
        this.remark = remark;
        this.type = type;
    }
}
