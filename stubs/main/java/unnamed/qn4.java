/* Stand-in: kotlinx.coroutines' internal Symbol (R8 name qn4), a named marker; ArrayUtils.noValue
   is NO_VALUE. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class qn4 {
    public final String symbol;

    public qn4(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
