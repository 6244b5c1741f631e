/* Stand-in: play-services' GoogleApiAvailabilityLight holder of the shared ApiAvailability.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class ApiAvailabilityBase {
    public static final ApiAvailability shared = new ApiAvailability();
}
