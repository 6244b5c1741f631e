/* Stand-in: the insets SubscriberHelper receives; impl is the insets implementation.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class InsetsWrapper {
    public InsetsImpl impl;
}
