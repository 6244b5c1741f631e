/* Stand-in: play-services' TelemetryData that TelemetryClient writes.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class TelemetryRecord {
}
