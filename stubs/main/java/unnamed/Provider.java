/*
 * Stand-in: javax.inject-style Provider (get()) that ServiceFactory takes; part of an inlined Firebase provider copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface Provider {
    Object get();
}
