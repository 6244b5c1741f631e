/* Stand-in: base of StringPairHolder, a pair of strings.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
