package unnamed;

import java.io.Serializable;

/**
 * A company bank account of FundRequest's dropdown: the id sent as to_bank and the label shown.
 * AddBank's bank list holds banks the same way.
 */
public class BankAccountEntry implements Serializable {
    public String id;
    public String name;

    public BankAccountEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
