/*
 * Supplier-style interface whose single get() returns an Object without arguments.
 */
package unnamed;

public interface ValueProvider {

    Object get();
    
}
