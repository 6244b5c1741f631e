package unnamed;

/**
 * FormUtils under the name TransactionListAdapter's wallet rows use: Awallet.matchesCode(n, type)
 * is true when the type code is n written out.
 */
public class Awallet extends FormUtils {
}
