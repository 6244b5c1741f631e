/* Stand-in: a gRPC subchannel (R8 name gs2; T starts it) that DelegatingPicker kind 1 creates.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public class gs2 extends uz {
    public gs2(hs2 owner, p32 args, fm1 helper) {
    }

    public void T() {
    }
}
