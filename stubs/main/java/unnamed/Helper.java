/* Stand-in: gRPC's LoadBalancer.Helper, handed to RoundRobinProvider.newLoadBalancer and wrapped by
   DelegatingPicker (O updates the balancing state, p creates a subchannel: R8 names).
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class Helper {
    public void O(ra0 state, s32 picker) {
    }

    public uz p(p32 args) {
        return null;
    }
}
