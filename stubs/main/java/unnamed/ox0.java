/* Stand-in: gRPC's EquivalentAddressGroup (R8 name ox0; a holds the addresses) that
   DelegatingPicker reads. Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

import java.util.List;

public class ox0 {
    public List a;
}
