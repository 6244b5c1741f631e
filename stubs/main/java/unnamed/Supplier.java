/*
 * Stand-in: Firebase/Dagger-style provider interface (get()) that ServiceFactory implements; part of an inlined Firebase provider copy.
 * Compile-only piece of library code inside the merged classes; no job reaches it.
 */
package unnamed;

public interface Supplier {
    Object get();
}
