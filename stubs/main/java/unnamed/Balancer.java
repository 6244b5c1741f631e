/* Stand-in: gRPC's LoadBalancer, the type RoundRobinProvider.newLoadBalancer returns and the parent
   type of DelegatingPicker. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class Balancer {
}
