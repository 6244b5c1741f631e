/* Stand-in: play-services' TaskApiCall (builder) as TelemetryClient calls it.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiCall {
    public static ApiCallBuilder builder() {
        return new ApiCallBuilder();
    }
}
