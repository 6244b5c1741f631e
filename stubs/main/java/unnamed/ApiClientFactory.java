/* Stand-in: play-services' Api.AbstractClientBuilder (by kind) of TelemetryClient.API.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiClientFactory {
    public final int kind;

    public ApiClientFactory(int kind) {
        this.kind = kind;
    }
}
