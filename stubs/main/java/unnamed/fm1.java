/* Stand-in: a gRPC helper wrapping another helper (R8 name fm1, by kind) that DelegatingPicker kind
   1 delegates to. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class fm1 extends Helper {
    public final Helper helper;
    public final int kind;

    public fm1(Helper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }
}
