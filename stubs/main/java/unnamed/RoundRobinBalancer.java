/* Stand-in: gRPC's round-robin LoadBalancer that RoundRobinProvider creates.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class RoundRobinBalancer extends Balancer {
    public final Helper helper;

    public RoundRobinBalancer(Helper helper) {
        this.helper = helper;
    }
}
