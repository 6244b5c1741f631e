package unnamed;

/** A VIP (fancy) number on sale: the number, its price and the discount already taken off. */
public class VipNumberItem {
    public String number;
    public String amount;
    public String discount;
}
