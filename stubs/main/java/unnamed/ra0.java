/* Stand-in: gRPC's ConnectivityState (R8 name ra0) as DelegatingPicker compares it with READY.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public enum ra0 {
    READY
}
