/*
 * Stand-in: kotlin.text Regex findAll iterator step (find2 on a Matcher) implemented by MultiCallbackAdapter.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface Finder {
    boolean find2();
}
