/*
 * Stand-in: the counter callback (increment) that TaggedHolder implements over its AtomicLong.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface Counter {
    void increment();
}
