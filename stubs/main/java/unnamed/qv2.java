/* Stand-in: a gRPC picker wrapping another picker (R8 name qv2) of DelegatingPicker kind 1.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class qv2 extends s32 {
    public final s32 picker;

    public qv2(s32 picker) {
        this.picker = picker;
    }
}
