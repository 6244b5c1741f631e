/* Stand-in: gRPC's config error (a message) that RoundRobinProvider returns.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ConfigError {
    public final String message;

    public ConfigError(String message) {
        this.message = message;
    }
}
