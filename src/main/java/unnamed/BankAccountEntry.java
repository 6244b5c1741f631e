package unnamed;

import java.io.Serializable;

/**
 * A company bank account of FundRequest's dropdown: the id sent as to_bank and the label shown.
 * AddBank reads the same two values as a and b.
 */
public class BankAccountEntry implements Serializable {
    public String id;
    public String name;
    public String a;
    public String b;

    public BankAccountEntry(String id, String name) {
        this.id = id;
        this.name = name;
        this.a = id;
        this.b = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
