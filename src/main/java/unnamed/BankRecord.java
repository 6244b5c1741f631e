package unnamed;

import java.io.Serializable;

/**
 * One of the member's own bank accounts (CustomerBanks list, AddBank edit form, EKYC account
 * dropdown), passed to AddBank as the Serializable extra "Bank". AddBank reads the fields by their
 * short names (a = id, b = holder, c = bank id, d = bank name, e = account type code, f = account
 * number, i = IFSC, j = branch, k = mobile); the list row reads them by their long names. The
 * constructor fills both. The reply has no status or address for an account: they stay "".
 */
public class BankRecord implements Serializable {
    public String a, b, c, d, e, f, i, j, k;
    public String bankName, holderName, accountNumber, branch, ifscCode;
    public String status = "";
    public String address = "";

    public BankRecord(String id, String holderName, String bankId, String bankName, String accountType,
                      String accountNumber, String ifsc, String branch, String mobile) {
        this.a = id;
        this.b = holderName;
        this.c = bankId;
        this.d = bankName;
        this.e = accountType;
        this.f = accountNumber;
        this.i = ifsc;
        this.j = branch;
        this.k = mobile;
        this.bankName = bankName;
        this.holderName = holderName;
        this.accountNumber = accountNumber;
        this.branch = branch;
        this.ifscCode = ifsc;
    }

    /** The text the EKYC account dropdown shows for the account. */
    @Override
    public String toString() {
        return bankName + " - " + accountNumber;
    }
}
