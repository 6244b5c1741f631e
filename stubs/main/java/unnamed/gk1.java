/* Stand-in: gRPC's GracefulSwitchLoadBalancer (R8 name gk1: current, pending and default balancers,
   the pending state and picker, the swap m()) whose pending helper DelegatingPicker kind 0 is.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class gk1 extends Balancer {
    public Balancer f;
    public Helper g;
    public Balancer i;
    public Balancer k;
    public ra0 l;
    public s32 m;
    public boolean n;

    public void m() {
    }
}
