package unnamed;

/*
 * Stand-in: a provider that holds an instance (the Context given to ServiceFactory, the analytics
 * root of MultiCallbackAdapter's deferred-deep-link copy); piece of inlined Firebase/measurement
 * code inside the merged classes. No job reaches it.
 */
public class ContextHolder implements Provider {
    public Object instance;
    public Object owner;

    @Override
    public Object get() {
        return this.instance;
    }
}
