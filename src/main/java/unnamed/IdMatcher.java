package unnamed;

/**
 * FormUtils under the name TransactionHistoryDetails and ServiceActionListener use: matchesId(n, s)
 * is true when s is n written out; textEquals(field, s) compares a field's trimmed text.
 */
public class IdMatcher extends FormUtils {

    public static boolean matchesId(int n, String s) {
        return matchesCode(n, s);
    }
}
