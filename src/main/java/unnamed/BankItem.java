package unnamed;

import java.io.Serializable;

/**
 * A bank of the AEPS and DMT bank lists. It travels as the "Bank" and "instant_pay_bank" extras.
 * The AEPS list fills name and iin; the DMT list fills name, ifsc and bankId. The AutoComplete
 * adapters show and filter it by toString(), which is the name.
 */
public class BankItem implements Serializable {
    public String name = "";
    public String iin = "";
    public String ifsc = "";
    public String bankId = "";

    @Override
    public String toString() {
        return name;
    }
}
