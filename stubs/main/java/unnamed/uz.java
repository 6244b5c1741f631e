/* Stand-in: gRPC's Subchannel (R8 name uz) that DelegatingPicker.p returns.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class uz {
}
