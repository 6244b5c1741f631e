/* Stand-in: gRPC's SubchannelPicker (R8 name s32) that DelegatingPicker passes on.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class s32 {
}
