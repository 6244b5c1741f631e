/* Stand-in: gRPC's ForwardingLoadBalancerHelper (R8 name zb1; P gives the delegate helper), base of
   DelegatingPicker. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class zb1 extends Helper {
    public abstract Helper P();
}
