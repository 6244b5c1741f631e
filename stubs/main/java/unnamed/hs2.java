/* Stand-in: a gRPC balancer keeping subchannels by address (R8 name hs2: registry f, address check
   l) that DelegatingPicker kind 1 serves. Compile-only piece of a library copy in unnamed/; no job
   reaches it. */
package unnamed;

import java.util.List;

public class hs2 extends Balancer {
    public zr2 f;

    public static boolean l(List addressGroups) {
        return false;
    }
}
