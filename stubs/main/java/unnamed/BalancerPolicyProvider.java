/* Stand-in: gRPC's LoadBalancerProvider, base of RoundRobinProvider.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.Map;

public abstract class BalancerPolicyProvider {
    public abstract ConfigError parseLoadBalancingPolicyConfig(Map config);

    public abstract String getPolicyName();

    public abstract Balancer newLoadBalancer(Helper helper);
}
