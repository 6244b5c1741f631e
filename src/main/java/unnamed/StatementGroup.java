package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The AEPS mini-statement lines of one date, in reply order. A list of these travels from
 * Pay2NewAEPSActivity to Pay2NewViewStatement as the "mini_statement" extra.
 */
public class StatementGroup implements Serializable {
    public String date = "";
    public ArrayList<StatementEntry> entries = new ArrayList<>();
}
