package unnamed;

import java.io.Serializable;

/**
 * One AEPS mini-statement line: txnType is "CR" or "DR", amount and narration as the bank sent them.
 */
public class StatementEntry implements Serializable {
    public String txnType = "";
    public String amount = "";
    public String narration = "";
}
