/*
 * Provides the "round_robin" policy at priority 0. Parsing a config always returns a ConfigError.
 * Each newLoadBalancer call builds a new RoundRobinBalancer around the given helper.
 */
package unnamed;

import java.util.Map;

public final class RoundRobinProvider extends BalancerPolicyProvider {
   public static final int PRIORITY = 0;

   @Override
   public final ConfigError parseLoadBalancingPolicyConfig(Map config) {
      return new ConfigError("no service config");
   }

   @Override
   public final String getPolicyName() {
      return "round_robin";
   }

   @Override
   public final Balancer newLoadBalancer(Helper helper) {
      return new RoundRobinBalancer(helper);
   }
}
