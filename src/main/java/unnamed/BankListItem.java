package unnamed;

/**
 * A bank in a list: the AEPS beneficiary bank picker (name, ifsc) and the company bank accounts of
 * BankDetails (bank name, logo, holder, number, type, IFSC, branch).
 */
public class BankListItem {
    public String name = "";
    public String ifsc = "";
    public String bankName = "";
    public String bankLogo = "";
    public String accountHolderName = "";
    public String accountNumber = "";
    public String accountType = "";
    public String status = "";
    public String ifscCode = "";
    public String branchName = "";

    /** The text the AEPS bank dropdown shows and filters on. */
    @Override
    public String toString() {
        return name;
    }
}
