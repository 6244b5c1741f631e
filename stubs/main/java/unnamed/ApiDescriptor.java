/* Stand-in: play-services' Api (name, client builder, client key) that TelemetryClient declares.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiDescriptor {
    public final String name;

    public ApiDescriptor(String name, ApiClientFactory clientFactory, ApiClientKey clientKey) {
        this.name = name;
    }
}
