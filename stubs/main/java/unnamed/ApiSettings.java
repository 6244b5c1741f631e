/* Stand-in: play-services' GoogleApi.Settings, a constructor parameter of TelemetryClient.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiSettings {
}
