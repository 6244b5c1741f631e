package unnamed;

import java.io.Serializable;

/**
 * A DMT beneficiary of a remitter, as listed by the remitter lookup (Pay2NewDMTBeneficiaries) and
 * passed to Pay2NewDMT as the "Beneficiary" extra.
 */
public class BeneficiaryItem implements Serializable {
    public String id = "";
    public String name = "";
    public String accountNumber = "";
    public String ifsc = "";
    public String bank = "";
    public String mobile = "";

    @Override
    public String toString() {
        return name;
    }
}
