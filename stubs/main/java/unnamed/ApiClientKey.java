/* Stand-in: play-services' Api.ClientKey of TelemetryClient.API.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiClientKey {
}
