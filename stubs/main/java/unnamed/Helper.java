/* Stand-in: gRPC's LoadBalancer.Helper handed to RoundRobinProvider.newLoadBalancer.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class Helper {
}
