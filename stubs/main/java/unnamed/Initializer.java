/* Stand-in: androidx's ViewModelInitializer (class and factory) that InitializerRegistry collects.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import kotlin.reflect.KClass;

public class Initializer {
    public final KClass clazz;
    public final Callback initializer;

    public Initializer(KClass clazz, Callback initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
