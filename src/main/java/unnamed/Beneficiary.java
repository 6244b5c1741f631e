package unnamed;

import java.io.Serializable;

/**
 * A saved AEPS settlement account (Pay2NewAEPSBeneficiaries rows), passed to
 * Pay2NewAEPSSettlement as the "Beneficiary" extra. isVerified is "1" for a verified account.
 */
public class Beneficiary implements Serializable {
    public String id = "";
    public String accountHolderName = "";
    public String accountNumber = "";
    public String ifsc = "";
    public String bank = "";
    public String isVerified = "";
}
