/* Stand-in: androidx's InitializerViewModelFactory that InitializerRegistry.build returns.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class InitializerArray {
    public final Initializer[] initializers;

    public InitializerArray(Initializer[] initializers) {
        this.initializers = initializers;
    }
}
